// Stand-in for the billing service's helper (the store can't be had here): consuming is logged under "Billing"
// and reported to the listener.
package com.doodlemobile.gamecenter.billing.util;

import android.content.Context;
import android.util.Log;

public class IabHelper {
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase);
    }

    public IabHelper(Context context, String base64PublicKey) { }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        Log.i("Billing", "consume " + purchase.getSku());
        listener.onConsumeFinished(purchase);
    }
}
