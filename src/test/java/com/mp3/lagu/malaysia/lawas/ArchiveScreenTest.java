/*
 * Runs the same checks against both archive screens, Html149102 and Html149103. Each screen is
 * opened fresh before every test, and its web view and that view's client are captured. The checks
 * cover which page loads, Up navigation, the banner, how the client routes each kind of link, load
 * errors with retry, the refresh item, Back through the history, the location prompt and
 * downloads. Started intents and toasts are read from Robolectric shadows rather than launched or
 * shown.
 */
package com.mp3.lagu.malaysia.lawas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.mp3.lagu.malaysia.lawas.ads.AdBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The checks that both archive screens share, run once for each.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ArchiveScreenTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Each row is one constructor argument; the class's simple name also names its asset
        // folder and labels the run.
        return Arrays.asList(new Object[][] {{Html149102.class}, {Html149103.class}});
    }

    private final Class<? extends AndromoActivity> screenClass;
    private AndromoActivity screen;
    private WebView webView;
    private WebViewClient client;

    public ArchiveScreenTest(Class<? extends AndromoActivity> screenClass) {
        this.screenClass = screenClass;
    }

    @Before
    public void openScreen() {
        screen = open(new Intent());
    }

    private AndromoActivity open(Intent intent) {
        // setup drives the screen through create, start and resume, so AdLoader.frontActivity
        // points at it and its first page has been requested.
        AndromoActivity activity = Robolectric.buildActivity(screenClass, intent).setup().get();
        // open also replaces webView and client, so after a second open they refer to the newer
        // screen while the field screen still holds the first.
        webView = activity.findViewById(R.id.webView1);
        client = shadowOf(webView).getWebViewClient();
        return activity;
    }

    private String page(String name) {
        return "file:///android_asset/" + screenClass.getSimpleName() + "/" + name;
    }

    private String lastLoadedUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void loadsTheConfiguredPageOrTheNavigationPage() {
        assertEquals(page("index.html"), lastLoadedUrl());
        // The navigation page arrives with its leading slash, as openAppUri passes the link path,
        // and is resolved inside the same folder.
        open(new Intent().putExtra("com.mp3.lagu.malaysia.lawas.NAVIGATION_PAGE", "/songs.html"));
        assertEquals(page("songs.html"), lastLoadedUrl());
    }

    @Test
    public void upReturnsToTheStartScreen() {
        // isParentReachable must be true for these screens, because onCreate copies it into
        // DISPLAY_HOME_AS_UP.
        assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        Intent started = shadowOf(screen).getNextStartedActivity();
        // These are not detail screens, so Up starts the start screen before finishing.
        assertEquals(Activity000.class.getName(), started.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void showsOneBannerAndReloadsItWhenTheInterstitialFinishes() {
        LinearLayout adLayout = screen.findViewById(R.id.contentAdLayout);
        // Exactly one banner shows once the screen has started.
        assertEquals(1, adLayout.getChildCount());
        assertTrue(adLayout.getChildAt(0) instanceof AdBanner);
        adLayout.removeAllViews();
        // With this screen in front, a finished interstitial reaches its onDelayedAdLoad, which
        // puts a banner back into the emptied layout. A second direct call still leaves one,
        // because loading a banner first removes the old one.
        AdLoader.onInterstitialFinished();
        assertEquals(1, adLayout.getChildCount());
        screen.onDelayedAdLoad();
        assertEquals(1, adLayout.getChildCount());
    }

    @Test
    public void sendsOtherSchemesToAppsOrSaysNoAppTakesThem() {
        String[][] links = {
            // link, intent action, message when no app takes it
            {"tel:+60312345678", Intent.ACTION_DIAL, "The dialer is not available"},
            {"mailto:lagu.lawas@example.com", Intent.ACTION_VIEW, "No email clients are configured"},
            {"sms:+60312345678", Intent.ACTION_SENDTO, "No app found to open this link"},
            {"geo:3.139,101.6869", Intent.ACTION_VIEW, "No app found to open this map location"},
            {"market://details?id=com.mp3.lagu.malaysia.lawas", Intent.ACTION_VIEW, "No app found to open this store link"},
            {"vnd.youtube:LaguLawas01", Intent.ACTION_VIEW, "No app found to open this link"},
        };
        for (String[] link : links) {
            // Every link must be consumed by the client, and the started intent carries the link
            // unchanged as its data.
            assertTrue(client.shouldOverrideUrlLoading(webView, link[0]));
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(link[1], started.getAction());
            assertEquals(link[0], started.getDataString());
        }
        // From here on, Robolectric starts only activities that something resolves; with no
        // handlers registered every link fails and shows its own message, yet the client still
        // reports each link as handled.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String[] link : links) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link[0]));
            assertEquals(link[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void appLinksOpenTheirScreenOrSayTheyFailed() {
        // An app link whose host names a screen of the app opens that screen with the link path as
        // its navigation page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "andromo://Html149103/songs.html"));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Html149103.class.getName(), started.getComponent().getClassName());
        assertEquals("/songs.html", started.getStringExtra("com.mp3.lagu.malaysia.lawas.NAVIGATION_PAGE"));

        // Html000 is not an activity of the app, so nothing starts and a toast quotes the full
        // link.
        assertTrue(client.shouldOverrideUrlLoading(webView, "andromo://Html000/songs.html"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Failed to open andromo://Html000/songs.html", ShadowToast.getTextOfLatestToast());

        // A bundled page is left to the web view, which loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, page("songs.html")));
    }

    @Test
    public void aLoadErrorForThePageBlanksItAndOffersRetry() {
        client.onPageStarted(webView, page("songs.html"), null);
        // An error for another resource on the page, here an image, is ignored: the page stays and
        // no dialog opens.
        client.onReceivedError(webView, -2, "Host not found", "http://example.com/cover.jpg");
        assertEquals(page("index.html"), lastLoadedUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An error for the page that was started replaces it with about:blank and offers a retry
        // dialog.
        client.onReceivedError(webView, -2, "Host not found", page("songs.html"));
        assertEquals("about:blank", lastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the retry button posted, before the last loaded URL
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page("songs.html"), lastLoadedUrl());
    }

    @Test
    public void refreshShowsProgressAndReloadsTheLastStartedPage() {
        MenuItem refresh = shadowOf(screen).getOptionsMenu().findItem(R.id.refresh);
        client.onPageStarted(webView, page("songs.html"), null);
        // The refresh item's action view, the progress display, is expanded while a page loads and
        // collapsed when the page finishes.
        assertTrue(refresh.isActionViewExpanded());
        client.onPageFinished(webView, page("songs.html"));
        assertFalse(refresh.isActionViewExpanded());
        // about:blank starting afterwards does not change the page to reload: refresh reloads
        // songs.html, the last real page started.
        client.onPageStarted(webView, "about:blank", null);
        shadowOf(screen).clickMenuItem(R.id.refresh);
        assertEquals(page("songs.html"), lastLoadedUrl());
    }

    @Test
    public void backStepsBackThroughTheHistoryThenLeaves() {
        shadowOf(webView).pushEntryToHistory(page("index.html"));
        shadowOf(webView).pushEntryToHistory(page("songs.html"));
        // With two history entries, Back steps back inside the web view, is consumed, and leaves
        // the screen open.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());

        // Once the renderer has died, Back leaves the screen.
        assertTrue(client.onRenderProcessGone(webView, null));
        // A full down and up pair goes through dispatch, so the activity's own Back handling runs.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deniesThePageLocationPrompt() {
        final boolean[] answer = {true};
        // The callback records the allow flag, and the page's location request must be answered
        // with false.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://",
            (origin, allow, retain) -> answer[0] = allow);
        assertFalse(answer[0]);
    }

    @Test
    public void aDownloadWithNoViewerGoesToTheBrowser() {
        String url = "http://example.com/lagu.mp3";
        // Only the registered browser can resolve; nothing is registered for audio/mpeg, so the
        // download must fall back to a plain view of the URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addDataScheme("http");
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browserName = new ComponentName("com.example.browser", "Browser");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(browserName);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(browserName, browser);

        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "audio/mpeg", 0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(url), started.getData());
        // The fallback carries the URL without the MIME type, which lets the browser filter,
        // matching on the http scheme alone, resolve it.
        assertNull(started.getType());
    }
}
