/*
 * Shared static slots for the GPU's largest bitmap width and height, zero until first copied.
 */
package com.mp3.lagu.malaysia.lawas;

/**
 * The largest bitmap size the GPU takes, as MaxTextureSizeLinearLayout read it.
 */
public class TextureLimits {
    public static int maxWidth;
    public static int maxHeight;
}
