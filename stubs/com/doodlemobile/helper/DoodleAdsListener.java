// Stand-in for the ad service's listener, as the game implements it.
package com.doodlemobile.helper;

import android.app.Activity;

public interface DoodleAdsListener {
    BannerConfig[] getAdmobBannerConfigs();
    DAdsConfig[] getInterstitialConfigs();
    DAdsConfig[] getVideoAdsConfigs();
    void onInterstitialAdLoaded();
    void onInterstitialAdClosed();
    void onVideoAdsReady(AdsType adsType);
    void onVideoAdsClosed(AdsType adsType);
    void onVideoAdsSkipped(AdsType adsType);
    void onVideoShowStart(AdsType adsType);
    Activity getActivity();
}
