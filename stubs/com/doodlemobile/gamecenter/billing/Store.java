// Stand-in for the billing service (the store can't be had here): buying is logged under "Billing" and answered
// unpaid. Only a test's own call to answerPaid(true) makes it hand a paid purchase to the activity's CertifyPurchase.
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Store {
    private static boolean paid;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;

    public Store(String base64PublicKey, Goods[] goods) { }

    public static void answerPaid(boolean b) { paid = b; }

    public Handler getBillingHandler() { return handler; }

    public void onCreate(Activity activity) { this.activity = activity; }

    public void buy(Goods goods) throws Exception {
        Log.i("Billing", "buy " + goods.getSku() + (paid ? ": paid" : ": unpaid"));
        if (paid) {
            activity.getClass().getMethod("CertifyPurchase", Purchase.class).invoke(activity, new Purchase(goods.getSku()));
        }
    }
}
