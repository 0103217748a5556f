// Stand-in for Facebook's SDK (served only as an AAR; its server can't be had here): keeps the app id.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    private static String applicationId;

    public static void setApplicationId(String id) { applicationId = id; }

    public static String getApplicationId() { return applicationId; }

    public static void sdkInitialize(Context context) { Log.i("Facebook", "sdkInitialize " + applicationId); }
}
