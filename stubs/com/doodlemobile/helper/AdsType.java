// Stand-in for the ad service's network names (the ad service can't be had here).
package com.doodlemobile.helper;

public enum AdsType { Admob }
