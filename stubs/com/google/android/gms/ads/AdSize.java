// Stand-in for Google Mobile Ads' AdSize.
package com.google.android.gms.ads;

import android.util.DisplayMetrics;

public final class AdSize {
    /** Full width of the screen, height by the screen's size. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The banner's width in px: a full width takes what its parent offers. */
    int widthInPixels(DisplayMetrics metrics, int parentWidth) {
        return width < 0 ? parentWidth : Math.round(width * metrics.density);
    }

    /** The banner's height in px: an automatic height is 32, 50 or 90 dp by the screen's height in dp. */
    int heightInPixels(DisplayMetrics metrics) {
        float screenDp = metrics.heightPixels / metrics.density;
        int dp = height >= 0 ? height : screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
        return Math.round(dp * metrics.density);
    }
}
