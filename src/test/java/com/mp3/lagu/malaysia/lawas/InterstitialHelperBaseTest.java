/*
 * Checks when InterstitialHelperBase runs a waiting action, using a stub whose load state and
 * readiness are fixed. It also checks the audio receiver that AdLoader.getInterstitial registers.
 * The runs helper calls runWhenReady, then the failure callback, then the close callback, and
 * records the run count after each. The resulting three-digit string shows at which point the
 * action ran.
 */
package com.mp3.lagu.malaysia.lawas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
    /**
     * An interstitial whose ad is ready, or not, as the test says.
     */
    static class Interstitial extends InterstitialHelperBase {
        final int state;
        final boolean ready;

        Interstitial(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        @Override protected void display() {}
        /**
         * Every activity is accepted and display does nothing, so only the state and readiness
         * steer runWhenReady.
         */
        @Override protected boolean isAvailableFor(Activity activity) { return true; }
        @Override protected int getState() { return state; }
        @Override protected boolean isReady() { return ready; }
        @Override protected boolean isShowing() { return false; }
        @Override protected boolean isLoaded() { return ready; }
    }

    /**
     * How often the action has run after runWhenReady, then after onAdFailed, then after
     * onAdClosed.
     */
    private static String runs(int state, boolean ready) {
        // An array cell lets the lambda change the count, since a captured local must be
        // effectively final.
        final int[] runs = {0};
        Interstitial interstitial = new Interstitial(state, ready);
        StringBuilder counts = new StringBuilder();
        // runWhenReady must return the stub's readiness in every case.
        assertEquals(ready, interstitial.runWhenReady(() -> runs[0]++));
        counts.append(runs[0]);
        interstitial.onAdFailed();
        counts.append(runs[0]);
        interstitial.onAdClosed();
        return counts.append(runs[0]).toString();
    }

    @Test
    public void runsTheActionOnceAtThePointTheStateSelects() {
        // With an ad ready, BEFORE_SHOW and AFTER_SHOW run the action at once, ON_CLOSE waits for
        // onAdClosed, and ON_FINISH runs on onAdFailed; later callbacks never run it a second
        // time.
        assertEquals("111", runs(LoadState.BEFORE_SHOW, true));
        assertEquals("111", runs(LoadState.AFTER_SHOW, true));
        assertEquals("001", runs(LoadState.ON_CLOSE, true));
        assertEquals("011", runs(LoadState.ON_FINISH, true));
        // With no ad ready the action runs at once whatever the state, and again only once.
        for (int state : new int[] {LoadState.BEFORE_SHOW, LoadState.AFTER_SHOW, LoadState.ON_CLOSE, LoadState.ON_FINISH}) {
            assertEquals("111", runs(state, false));
        }
    }

    @Test
    public void aPausedBroadcastClearsPausedOnlyWhenItWasSet() {
        // Clearing the singleton makes getInterstitial redo the receiver setup.
        AdLoader.interstitial = null;
        AdLoader.getInterstitial(RuntimeEnvironment.getApplication());
        Intent paused = new Intent("").putExtra("", AudioPlayer.PlaybackState.Paused.name());

        AudioItem item = new AudioItem();
        InterstitialHelperBase.currentItem = item;
        InterstitialHelperBase.paused = false;
        InterstitialHelperBase.broadcastManager.sendBroadcast(paused);
        // Local broadcasts are delivered through the main looper, so it is idled before the fields
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // When nothing was paused, the broadcast leaves paused false and keeps the current item.
        assertFalse(InterstitialHelperBase.paused);
        assertSame(item, InterstitialHelperBase.currentItem);

        InterstitialHelperBase.paused = true;
        InterstitialHelperBase.broadcastManager.sendBroadcast(paused);
        shadowOf(Looper.getMainLooper()).idle();
        // When paused was set, the same broadcast clears it.
        assertFalse(InterstitialHelperBase.paused);
    }
}
