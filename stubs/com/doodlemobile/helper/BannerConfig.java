// Stand-in for the ad service's banner config.
package com.doodlemobile.helper;

public class BannerConfig extends DAdsConfig {
    public BannerConfig(AdsType type, String id) { super(type, id); }
}
