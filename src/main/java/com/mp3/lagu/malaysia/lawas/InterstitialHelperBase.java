/*
 * Provides a base for interstitial ad helpers that hold one pending action and run it at the point
 * that getState() selects. The action can run immediately (BEFORE_SHOW), after the ready check
 * (AFTER_SHOW), when the ad closes (ON_CLOSE or ON_FINISH), or when it fails (ON_FINISH).
 * runPendingAction clears the action after running it, so it runs at most once per runWhenReady
 * call. AdLoader is told the interstitial has finished whenever the ad does not show, closes or
 * fails. A static broadcast receiver updates shared playback fields.
 */
package com.mp3.lagu.malaysia.lawas;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    /*package*/ static boolean paused;
    /*package*/ static AudioItem currentItem;
    /*package*/ static AudioServiceReceiver serviceReceiver;
    static Context appContext;
    static LocalBroadcastManager broadcastManager;

    boolean enabled = true;

    private Runnable pendingAction;

    protected abstract void display();
    protected abstract boolean isAvailableFor(Activity activity);
    protected abstract int getState();
    protected abstract boolean isReady();
    protected abstract boolean isShowing();
    protected abstract boolean isLoaded();

    /**
     * When a broadcast reports the Paused playback state while paused is set, it stores the
     * broadcast item in currentItem and clears paused.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String action = intent.getStringExtra("");
                switch (AudioPlayer.PlaybackState.valueOf(action)) {
                    case Paused: {
                        if (paused) {
                            currentItem = intent.getParcelableExtra("");
                            paused = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the action after running it, so overlapping calls in runWhenReady and the ad
     * callbacks cannot run it twice.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    public String getPlaceholderName() {
        return "developer_forgot_about_this_one";
    }

    /**
     * Replaces any earlier pending action. With BEFORE_SHOW and no ad ready, the action runs in
     * the first check and the second check only finishes the interstitial. The return value
     * reports whether an ad was ready.
     */
    public final boolean runWhenReady(Runnable pendingAction) {
        this.pendingAction = pendingAction;
        if (getState() == LoadState.BEFORE_SHOW) {
            runPendingAction();
        }
        boolean isReady = isReady();
        if (!isReady || getState() == LoadState.AFTER_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return isReady;
    }

    /**
     * The action runs here only for ON_CLOSE or ON_FINISH, but AdLoader is always told the
     * interstitial is done.
     */
    protected final void onAdClosed() {
        if (getState() == LoadState.ON_CLOSE || getState() == LoadState.ON_FINISH) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    /**
     * On failure the action runs only in ON_FINISH state.
     */
    protected final void onAdFailed() {
        if (getState() == LoadState.ON_FINISH) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }
}
