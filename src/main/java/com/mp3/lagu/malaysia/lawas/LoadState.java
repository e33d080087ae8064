/*
 * Named int constants, 0 to 3, compared by value to choose when a waiting action runs.
 */
package com.mp3.lagu.malaysia.lawas;

/**
 * The point in the interstitial's life at which InterstitialHelperBase runs its pending action.
 */
public final class LoadState {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_CLOSE = 2;
    public static final int ON_FINISH = 3;
}
