/*
 * Drives Market279206, the store entry of the start list, under each store value and with
 * substituted sublinks. Under the default store, when no store app takes the link, the sublink
 * opens on the store's web site, over http or https depending on the kind of sublink. The amazon
 * value opens the app by package id, and the alternate value opens its page URL. A sublink without
 * an app id gives a toast or nothing at all, and the store value is reset after each test.
 */
package com.mp3.lagu.malaysia.lawas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Market279206Test {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity000.class).setup().get();
    }

    @After
    public void playStoreAgain() {
        // store is static and shared by every test in the run, so it is set back to the default
        // after each one.
        IntentFactory.store = "google";
    }

    /**
     * The activity, with another Market279206_sublink.
     */
    private Context withSublink(final String sublink) {
        // Starting through the wrapper reaches the wrapped activity, so the activity's shadow
        // records the intents while the resources report the given sublink.
        return new ContextWrapper(activity) {
            @Override
            public Context getApplicationContext() {
                // The wrapper returns itself as the application context, so code that switches to
                // the application context still sees the substituted sublink.
                return this;
            }

            @Override
            public Resources getResources() {
                Resources resources = super.getResources();
                // A new Resources over the same assets, metrics and configuration is built only to
                // override getString; every other id goes to the real resources.
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.Market279206_sublink ? sublink : super.getString(id);
                    }
                };
            }
        };
    }

    private String startedUrl() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void playFallsBackToTheWebPageOfTheSublink() {
        // Only resolvable activities can start; the fake browser takes http and https views, so
        // the intent that starts is the web fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);

        new Market279206().runIntent(withSublink("details?id=com.example.app"));
        // A details sublink falls back to an http store page with the same path and query; the
        // next checks show dev sublinks going to https and search sublinks to http.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.app", startedUrl());
        new Market279206().runIntent(withSublink("dev?id=123"));
        assertEquals("https://play.google.com/store/apps/dev?id=123", startedUrl());
        new Market279206().runIntent(withSublink("search?q=lagu"));
        assertEquals("http://play.google.com/store/search?q=lagu", startedUrl());

        shadowOf(activity.getPackageManager()).clearIntentFilterForActivity(browser);
        // With the filter gone nothing resolves, so no intent starts and the store link toast
        // shows.
        new Market279206().runIntent(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No app found to open this store link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amazonOpensTheAppByIdOrSaysItCannot() {
        IntentFactory.store = "amazon";
        // The amazon value opens the app by the package id found in the default sublink.
        new Market279206().runIntent(activity);
        assertEquals("amzn://apps/com.mp3.lagu.malaysia.lawas", startedUrl());

        new Market279206().runIntent(withSublink("dev?id=123"));
        // A sublink without an app id cannot be opened in that store, and a toast says so.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Unable to open this store link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alternateStoreOpensTheAppsPage() {
        IntentFactory.store = "alternate";
        new Market279206().runIntent(activity);
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.mp3.lagu.malaysia.lawas", startedUrl());

        // Under the alternate value, a sublink without an app id opens nothing.
        new Market279206().runIntent(withSublink("dev?id=123"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
