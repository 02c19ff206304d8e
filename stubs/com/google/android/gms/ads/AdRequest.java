// Stand-in for Google Mobile Ads' AdRequest (the old play-services-ads API): no ad network here.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
