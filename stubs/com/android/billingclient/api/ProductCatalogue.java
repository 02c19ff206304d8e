// Part of the Google Play Billing stand-in: the products this app lists in the store.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * A product id is "ncNN__" followed by the codes of the modules it holds (rs, et, ki, pp). A bundle costs the sum
 * of its modules less 10% for each module past the first.
 */
final class ProductCatalogue {
    private static final String[] CODES = {"rs", "et", "ki", "pp"};
    private static final String[] TITLES = {"Raagas", "Ear Trainer", "Keyboard Instruments", "Pitch Plotter"};
    private static final String[] DESCRIPTIONS = {
            "Hindustani and Carnatic raga centres without daily limits",
            "Every level of the ear trainer",
            "All keyboard instruments without daily limits",
            "Pitch plotter with recordings"};
    private static final long[] RUPEES = {199, 149, 149, 99};

    private ProductCatalogue() {
    }

    static SkuDetails find(String sku, String type) {
        if (sku == null || !BillingClient.SkuType.INAPP.equals(type)) return null;
        String[] parts = sku.split("__");
        if (parts.length != 2 || !parts[0].startsWith("nc")) return null;
        String[] codes = parts[1].split("_");
        StringBuilder title = new StringBuilder();
        StringBuilder description = new StringBuilder();
        long rupees = 0;
        for (String code : codes) {
            int i = indexOf(code);
            if (i < 0) return null;
            if (title.length() > 0) {
                title.append(" + ");
                description.append("; ");
            }
            title.append(TITLES[i]);
            description.append(DESCRIPTIONS[i]);
            rupees += RUPEES[i];
        }
        rupees = Math.round(rupees * (1.0 - 0.1 * (codes.length - 1)));
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("type", type);
            json.put("title", title + " (7SurVeer)");
            json.put("description", description.toString());
            json.put("price", String.format(Locale.US, "\u20b9%,.2f", (double) rupees));
            json.put("price_amount_micros", rupees * 1000000L);
            json.put("price_currency_code", "INR");
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    private static int indexOf(String code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) return i;
        }
        return -1;
    }
}
