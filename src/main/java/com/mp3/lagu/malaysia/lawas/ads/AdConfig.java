/*
 * Lists the ad placements within a screen; CONTENT is the only one.
 */
package com.mp3.lagu.malaysia.lawas.ads;

/**
 * Where an ad is placed in a screen.
 */
public enum AdConfig {
    CONTENT
}
