// Stand-in for the ad service's config: a network and an ad unit id.
package com.doodlemobile.helper;

public class DAdsConfig {
    public final AdsType type;
    public final String id;

    public DAdsConfig(AdsType type, String id) { this.type = type; this.id = id; }
}
