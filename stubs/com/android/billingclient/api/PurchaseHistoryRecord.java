// Stand-in for Google Play Billing's PurchaseHistoryRecord.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryRecord {
    private final String originalJson;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        // The signature argument is dropped, unlike the real class.
        this.originalJson = jsonPurchaseInfo;
        new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
