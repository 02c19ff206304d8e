// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing): no store here, so it answers as for an unpaid user.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new LocalBillingClient(listener);
        }
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    /** The user of this machine owns nothing; the catalogue is ProductCatalogue; every purchase flow is left unpaid. */
    static final class LocalBillingClient extends BillingClient {
        private final PurchasesUpdatedListener purchasesListener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean ready;

        LocalBillingClient(PurchasesUpdatedListener purchasesListener) {
            this.purchasesListener = purchasesListener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(final BillingClientStateListener listener) {
            // like the store's client, ready once its setup has finished, on the main thread
            main.post(() -> {
                // Setup always succeeds here without contacting any store, and
                // onBillingServiceDisconnected is never called, whereas the real client binds to
                // the Play Store service and can report failure or a lost connection.
                ready = true;
                listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
            });
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        private BillingResult disconnected() {
            return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            if (!ready) return new Purchase.PurchasesResult(disconnected(), null);
            // Owned purchases always come back as an empty list here, where the real client
            // returns the purchases the user holds.
            return new Purchase.PurchasesResult(BillingResult.of(BillingResponseCode.OK, ""), new ArrayList<>());
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
            if (!ready) {
                main.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
                return;
            }
            final List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                // Product details are built locally by ProductCatalogue instead of being fetched
                // from the store.
                SkuDetails item = ProductCatalogue.find(sku, params.getSkuType());
                if (item != null) details.add(item);
            }
            main.post(() -> listener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), details));
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
            final BillingResult result = ready ? BillingResult.of(BillingResponseCode.OK, "") : disconnected();
            // Purchase history is always an empty list here, whatever the user has bought.
            main.post(() -> listener.onPurchaseHistoryResponse(result, new ArrayList<>()));
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
            // no purchase is held here, so there is nothing to acknowledge
            final BillingResult result = ready
                    ? BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user")
                    : disconnected();
            main.post(() -> listener.onAcknowledgePurchaseResponse(result));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!ready) return disconnected();
            // the store's purchase screen can't be shown here: the flow ends as if the user left it
            main.post(() -> purchasesListener.onPurchasesUpdated(
                    BillingResult.of(BillingResponseCode.USER_CANCELED, "Purchase flow ended without a purchase"), null));
            return BillingResult.of(BillingResponseCode.OK, "");
        }
    }
}
