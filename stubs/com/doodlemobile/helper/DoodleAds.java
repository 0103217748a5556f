// Stand-in for the ad service, which can't be had here: each kind of ad that has a config is ready at once,
// shows and closes at once; nothing is drawn. What it is asked is logged under "DoodleAds".
package com.doodlemobile.helper;

import android.app.Activity;
import android.util.Log;

public class DoodleAds {
    private static DoodleAdsListener listener;

    public static void onCreate(Activity activity, DoodleAdsListener l) {
        listener = l;
        Log.i("DoodleAds", "onCreate");
        if (hasInterstitialAdsReady()) l.onInterstitialAdLoaded();
        if (isVideoAdsReady()) l.onVideoAdsReady(l.getVideoAdsConfigs()[0].type);
    }

    public static void onPause() { Log.i("DoodleAds", "onPause"); }

    public static void onResume() { Log.i("DoodleAds", "onResume"); }

    public static void onDestroy() { Log.i("DoodleAds", "onDestroy"); }

    private static boolean has(DAdsConfig[] configs) { return configs != null && configs.length > 0; }

    public static boolean hasInterstitialAdsReady() { return has(listener.getInterstitialConfigs()); }

    public static boolean isVideoAdsReady() { return has(listener.getVideoAdsConfigs()); }

    public static void showBanner(boolean show) {
        if (has(listener.getAdmobBannerConfigs())) Log.i("DoodleAds", "showBanner " + show);
    }

    public static void showInterstitial() {
        if (!hasInterstitialAdsReady()) return;
        Log.i("DoodleAds", "showInterstitial");
        listener.onInterstitialAdClosed();
    }

    public static void showVideoAds() {
        if (!isVideoAdsReady()) return;
        AdsType type = listener.getVideoAdsConfigs()[0].type;
        Log.i("DoodleAds", "showVideoAds");
        listener.onVideoShowStart(type);
        listener.onVideoAdsClosed(type);
    }
}
