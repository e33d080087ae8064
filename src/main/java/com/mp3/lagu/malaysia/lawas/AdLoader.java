/*
 * Keeps the app-wide ad state in static fields: the screen now in front and one interstitial,
 * created on first request. getInterstitial also sets up, once, the application context, local
 * broadcast manager and audio-state receiver held in InterstitialHelperBase's static fields, so it
 * must run before anything reads them. When the interstitial finishes, the screen in front is told
 * to reload its ads.
 */
package com.mp3.lagu.malaysia.lawas;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;

import com.mp3.lagu.malaysia.lawas.ads.AdBanner;
import com.mp3.lagu.malaysia.lawas.ads.AdConfig;

/**
 * Loads the app's banners and holds its one interstitial.
 */
public class AdLoader {
    /**
     * The AndromoActivity between onResume and onPause, or null.
     */
    static AndromoActivity frontActivity;
    /**
     * Null until the first getInterstitial call; it can be reset to null to force the whole setup
     * to run again.
     */
    static InterstitialHelperBase interstitial;

    /**
     * Puts a banner into the layout in place of any earlier one.
     */
    public static void loadBanner(Activity activity, LinearLayout layout, AdConfig config) {
        layout.removeAllViews();
        layout.addView(new AdBanner(activity));
    }

    /**
     * Creates the interstitial on first use, and registers the audio state receiver with it.
     */
    public static InterstitialHelperBase getInterstitial(Context context) {
        // Guarding on the instance makes the receiver registration happen once; without it, each
        // call would register another receiver and every broadcast would be handled once per
        // registration.
        if (interstitial == null) {
            // The application context is kept rather than the caller's, so the static field does
            // not hold a screen alive.
            InterstitialHelperBase.appContext = context.getApplicationContext();
            InterstitialHelperBase.broadcastManager = LocalBroadcastManager.getInstance(InterstitialHelperBase.appContext);
            InterstitialHelperBase.serviceReceiver = new InterstitialHelperBase.AudioServiceReceiver();
            InterstitialHelperBase.broadcastManager.registerReceiver(InterstitialHelperBase.serviceReceiver, new IntentFilter(""));
            interstitial = new AdNetworkInterstitial(LoadState.AFTER_SHOW);
        }
        return interstitial;
    }

    /**
     * The screen in front loads its ads again once the interstitial is done.
     */
    public static void onInterstitialFinished() {
        // Between one screen's onPause and the next one's onResume no screen is in front, and the
        // notice is dropped.
        if (frontActivity != null) {
            frontActivity.onDelayedAdLoad();
        }
    }
}
