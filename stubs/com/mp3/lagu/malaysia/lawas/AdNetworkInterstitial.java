// Stand-in for the ad network's interstitial (a service that is not rebuilt here): no ad ever
// loads, so InterstitialHelperBase runs each action at once.
package com.mp3.lagu.malaysia.lawas;

import android.app.Activity;

class AdNetworkInterstitial extends InterstitialHelperBase {
    private final int state;

    AdNetworkInterstitial(int state) {
        this.state = state;
    }

    @Override
    protected void display() {
    }

    @Override
    protected boolean isAvailableFor(Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return state;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean isShowing() {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }
}
