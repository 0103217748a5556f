/*
 * Holds static settings: a public key string, and one Admob config each for banner, interstitial
 * and video ads, given as arrays that may hold several networks.
 */
package com.ixvelor.moving;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;

public class Var {

	public static final String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";

	public static BannerConfig[] bannerConfigs = {
			new BannerConfig(AdsType.Admob, "YOUR_BANNER_AD_UNIT_ID") };

	public static DAdsConfig[] interstitialConfigs = {
			new DAdsConfig(AdsType.Admob, "YOUR_INTERSTITIAL_AD_UNIT_ID") };

	public static DAdsConfig[] videoConfigs = {
			new DAdsConfig(AdsType.Admob, "YOUR_VIDEO_AD_UNIT_ID") };
}
