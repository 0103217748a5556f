// Stand-in for Facebook's app events (its server can't be had here): the activation is logged under "Facebook".
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;

public class AppEventsLogger {
    public static void activateApp(Context context) { Log.i("Facebook", "activateApp " + FacebookSdk.getApplicationId()); }
}
