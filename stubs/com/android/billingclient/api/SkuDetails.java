// Stand-in for Google Play Billing's SkuDetails: a product as the store describes it in JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a product's JSON text, checked on construction and reparsed by each getter; missing fields
 * read as empty or zero.
 */
public final class SkuDetails {
    private final String mOriginalJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        new JSONObject(jsonSkuDetails);
        this.mOriginalJson = jsonSkuDetails;
    }

    private JSONObject json() {
        try {
            return new JSONObject(mOriginalJson);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getSku() {
        return json().optString("productId");
    }

    public String getTitle() {
        return json().optString("title");
    }

    public String getDescription() {
        return json().optString("description");
    }

    public String getPrice() {
        return json().optString("price");
    }

    public long getPriceAmountMicros() {
        return json().optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return json().optString("price_currency_code");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + mOriginalJson;
    }
}
