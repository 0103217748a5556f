// Stand-in for the Flurry analytics service (served only as an AAR; its server can't be had here):
// every call is logged under "Flurry".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean b) { logEnabled = b; return this; }

        public void build(Context context, String apiKey) { Log.i("Flurry", "build " + apiKey + " log=" + logEnabled); }
    }

    public static void onStartSession(Context context, String apiKey) { Log.i("Flurry", "onStartSession " + apiKey); }

    public static void onEndSession(Context context) { Log.i("Flurry", "onEndSession"); }

    public static void logEvent(String eventId) { Log.i("Flurry", "logEvent " + eventId); }

    public static void logEvent(String eventId, Map<String, String> params) { Log.i("Flurry", "logEvent " + eventId + " " + params); }
}
