/*
 * Shows web content in a WebView inside a toolbar activity with a content banner ad. onCreate sets
 * up the WebView and loads the first page it finds from three sources, in this order: an asset
 * page named by the navigation intent extra, the saved WebView state, then a URL from a string
 * resource. PageWebViewClient decides for each navigation whether the WebView loads it or another
 * app handles it by scheme. It records currentUrl and lastUrl so that refresh, retry and
 * blank-page resets return to a real page. PageChromeClient and onRequestPermissionsResult share
 * locationCallback and locationOrigin to answer geolocation prompts once the permission request
 * with code 1 completes.
 */
package com.mp3.lagu.malaysia.lawas;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mp3.lagu.malaysia.lawas.ads.AdConfig;

import java.lang.reflect.InvocationTargetException;

public class Html149103 extends AndromoActivity {
    /**
     * -1 means the theme has not been resolved yet; onCreate fills it in from ThemeHelper only in
     * that case.
     */
    int themeId = -1;
    WebView webView;
    /**
     * URL of the last page whose load started, never about:blank. Refresh reloads it, and the
     * retry dialog compares failing URLs against it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause. The retry dialog is shown only while it is true.
     */
    private boolean resumed;
    /**
     * Null until onCreateOptionsMenu runs. Its action view is expanded while a page loads and
     * collapsed when the load finishes.
     */
    MenuItem refreshItem;
    private static AndromoActivity.ThemeChecker andromoHelper = new AndromoActivity.ThemeChecker();
    private int pendingState = -1;
    private boolean externalIntents = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished. If the menu is created partway through a
     * load, this flag lets onCreateOptionsMenu start the refresh animation late.
     */
    private boolean loadingPage = false;
    /**
     * Controls both the WebView geolocation setting and the prompt handler. While it is false,
     * every geolocation prompt is denied at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch for built-in zoom, zoom support, overview mode and wide viewport together.
     */
    private boolean zoomEnabled = true;
    /**
     * Both location permissions are requested together with request code 1, which
     * onRequestPermissionsResult checks.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * Holds the WebView's pending geolocation answer while a runtime permission request is in
     * flight. onRequestPermissionsResult invokes it and then clears both fields.
     */
    private GeolocationPermissions.Callback locationCallback = null;
    private String locationOrigin = null;

    /**
     * Calls a public no-argument WebView method by name through reflection. It does nothing when
     * webView is null, for example after the render process is gone. Because all three reflection
     * exceptions are swallowed, a method missing on the running platform is also a no-op.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
                // Ignore
            } catch (IllegalAccessException e) {
                // Ignore
            } catch (InvocationTargetException e) {
                // Ignore
            }
        }
    }

    /**
     * Does nothing before the menu exists. The loadingPage flag covers that gap.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html149103_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
            return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen is reachable only when the "material" theme is active.
        return andromoHelper.hasTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * WebView back history is handled earlier, in onKeyDown, so this only reaches the activity's
     * default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.themeId == -1) this.themeId = ThemeHelper.getThemeId(this);

        // Set the action bar label
        setToolbarTitle(R.string.Html149103_activity_title);

        // Creates the CookieSyncManager singleton. The getInstance calls in onPause, onResume and
        // onPageFinished depend on it existing.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        // The chrome client handles database quota overruns and geolocation prompts.
        webView.setWebChromeClient(new PageChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Keeps web databases under the app's own data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Mixed content mode and third-party cookie acceptance are only available from API 21, so
        // they are set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays available when zoomEnabled is true, but the on-screen zoom buttons are
        // hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads go to an ACTION_VIEW intent typed with the server's MIME type. If no activity
        // accepts it, the URL is opened in a browser through IntentFactory.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentFactory.openInBrowser(webView.getContext(), url);
                }
            }
        });

        // Try to get the URL to load from internal navigation
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mp3.lagu.malaysia.lawas.NAVIGATION_PAGE");
        }
        // The navigation extra wins even when the activity is recreated with saved state.
        if (navigationPage != null && !navigationPage.equals("")) {
            webView.loadUrl("file:///android_asset/Html149103" + navigationPage);
        } else {
            // On recreation the history and page come back from the state saved in
            // onSaveInstanceState. Only a first start loads the URL from resources.
            if (bundle != null) {
                webView.restoreState(bundle);
            } else {
                webView.loadUrl(getString(R.string.Html149103_webview_content));
            }
        }

        // Load the content ad
        AdLoader.loadBanner(
            this,
            findViewById(R.id.contentAdLayout),
            AdConfig.CONTENT
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // A load may have started before the menu existed. In that case the animation starts here.
        refreshItem = menu.findItem(R.id.refresh);
        if (loadingPage) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the banner again into the same layout that onCreate used.
        AdLoader.loadBanner(
            this,
            findViewById(R.id.contentAdLayout),
            AdConfig.CONTENT
        );
    }

    @Override
    public void onDestroy() {
        // webView may already be null if onRenderProcessGone destroyed it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history. The activity handles the key only when there is
        // nothing left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // Loads currentUrl rather than calling reload(). After a failure the WebView shows
                // about:blank, and reload() would only reload that blank page. reload() is used
                // only when no page has started yet.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and cookie syncing. Clearing resumed keeps retry dialogs from opening
        // while the activity is in the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();

        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Invoke callback
        if (requestCode != 1 || locationCallback == null || locationOrigin == null) {
            // Other request codes, or no pending geolocation callback, go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // Access is granted only if every result is granted, so {GRANTED, DENIED} gives false.
            // An empty results array, as from an interrupted request, also counts as a denial.
            boolean granted = true;
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            } else {
                granted = false;
            }

            // The final false means the answer is not retained. Clearing both fields afterwards
            // stops a later result from reusing a callback that has already been answered.
            locationCallback.invoke(locationOrigin, granted, false);
            locationCallback = null;
            locationOrigin = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView by reflection, restarts cookie syncing and marks
        // the activity as resumed.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();

        this.resumed = true;
    }
 
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Save the Webview state
        if (webView != null) {
            // Saves WebView history and page state for restoreState in onCreate.
            webView.saveState(bundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView()
    {
        // The layout must contain webView1 and contentAdLayout, which onCreate and the ad loader
        // look up.
        setContentView(R.layout.webview_main);
    }

    /**
     * Handles WebView database quota overruns and geolocation prompts for the activity.
     */
    final class PageChromeClient extends WebChromeClient {
        /**
         * Handles the request to update the web database for the page.
         * 
         * @param url The URL of the page that exceeded its quota.
         * @param databaseIdentifier The identifier of the database that exceeded its quota.
         * @param currentQuota The current quota of the database.
         * @param estimatedSize The estimated size of the database.
         * @param totalUsedQuota The sum of all quotas currently being used by the client.
         * @param quotaUpdater The quota updater to receive the new quota for the database.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Update the database quota limit
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * If geolocation is enabled and both permissions are held, the origin is granted at once.
         * Otherwise the callback is parked in the activity fields and answered later by the dialog
         * or by onRequestPermissionsResult.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Handle Android 6.0 permissions check
                if (ContextCompat.checkSelfPermission(Html149103.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(Html149103.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    // We have permission, so invoke the callback immediately with success
                    callback.invoke(origin, true, false);
                } else {
                    // Check to see if we need to display the request explanation
                    locationCallback = callback;
                    // The callback and origin are stored before any dialog or request, so the
                    // listeners below and onRequestPermissionsResult can reach them.
                    locationOrigin = origin;
                    // A rationale is needed when either permission was refused before. In that
                    // case a dialog explains the request before asking again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Html149103.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Html149103.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Permission has been denied before, so show a custom message alerting the user why we need location data
                        String message = getString(R.string.location_permission_request);

                        // Request the permissions and display the handler that invokes the original callback
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Code 1 must match the check in
                                        // onRequestPermissionsResult, or the parked callback is
                                        // never answered.
                                        ActivityCompat.requestPermissions(
                                            Html149103.this,
                                            locationPermissions,
                                                                1
                                        );
                                        break;

                                    // Declining in the dialog denies the origin without asking the
                                    // system for permission.
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Invoke the callback with the permission denied flag
                                        locationCallback.invoke(locationOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        // Dismissing the dialog with back or an outside tap is treated the same as
                        // Cancel.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Invoke the callback with the permission denied flag
                                locationCallback.invoke(locationOrigin, false, false);
                            }
                        };
                        // One click listener serves both buttons and tells them apart by the value
                        // of which.
                        new AlertDialog.Builder(Html149103.this).setMessage(message).setPositiveButton(
                                android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
                    } else {
                        // We have not requested permission before, or the user asked us to not remind them again, so just request it

                        // Request the permissions and display the handler that invokes the original callback
                        ActivityCompat.requestPermissions(
                            Html149103.this,
                            locationPermissions,
                            1
                        );
                    }
                }
            } else {
                // If geolocation is not enabled, reject the request
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Routes every navigation, shows a retry dialog when the current page fails, and keeps the
     * refresh animation in step with page loads.
     */
    final class PageWebViewClient extends WebViewClient {
        /**
         * The last URL that was routed, handed to an app or allowed to load. A reset to
         * about:blank uses it to restore navigation.
         */
        String lastUrl = "";

        private void showRetryDialog(final WebView view, String url) {
            // Only failures of the current main page react here. A failing sub-resource has a
            // different URL and is ignored.
            if (currentUrl != null && currentUrl.equals(url)) {
                // Load a blank page to clear the broken page contents
                view.loadUrl("about:blank");

                // The dialog is shown only while the activity is in the foreground and not
                // closing. The blank page is loaded in every case.
                if (Html149103.this.resumed && !isFinishing()) {
                    // Alert the user
                    AlertDialog.Builder builder = new AlertDialog.Builder(Html149103.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");

                    // If a page is set as the current URL, attempt to reload it
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry works because onPageStarted never records about:blank, so
                            // currentUrl still holds the failed page.
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Records the URI in lastUrl before trying. Any failure to build or start the intent shows
         * a toast and returns false.
         */
        private boolean launchUriIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                // Create a built-in intent that can handle the scheme
                Intent intent = IntentFactory.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // Show a toast indicating that no handler was found
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the WebView must not load the URI itself. Checks run in a fixed order:
         * app URIs, tel, sms/smsto (only while externalIntents is off), mailto, geo, market,
         * vnd.youtube, then the externalIntents branch, then local handling.
         */
        private boolean routeUri(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriUtils.isAppUri(uri)) {
                if (!IntentFactory.openAppUri(Html149103.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                // lastUrl is recorded even when opening the app URI failed.
                this.lastUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                // A tel link is turned into a dial URI and opens the dialer. A missing dialer
                // gives a toast rather than a page load.
                startActionIntent(Intent.ACTION_DIAL, UriIntentBuilder.withOptions(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalIntents && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchUriIntent(UriIntentBuilder.withOptions(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startActionIntent(Intent.ACTION_VIEW, UriIntentBuilder.withOptions(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startActionIntent(Intent.ACTION_VIEW, UriIntentBuilder.withOptions(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startActionIntent(Intent.ACTION_VIEW, UriIntentBuilder.withOptions(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startActionIntent(Intent.ACTION_VIEW, UriIntentBuilder.withOptions(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (externalIntents) {
                Uri androidUri = null;
                try {
                    // A local URI returns false here, so the WebView loads it.
                    if (UriUtils.isLocalUri(uri)) {
                        lastUrl = url;
                        return false;
                    } else {
                        // The resolved form is used for both the browser and the toast shown if
                        // that fails.
                        androidUri = UriIntentBuilder.resolve(uri);
                        url = androidUri.toString();
                    }
                    try {
                        // Launch external browser with absolute URL
                        IntentFactory.openInBrowser(view.getContext(), url);
                    } catch (ActivityNotFoundException e) {
                        // Show a toast indicating that no browser was found
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // The error toast names whichever form of the address is most useful: the
                    // formatted local name, the resolved URI if resolving succeeded, or the
                    // original URI.
                    if (UriUtils.isLocalUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatLocalName(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    } else {
                        if (androidUri != null) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(androidUri)), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // A handler was launched for the URL, so prevent the webview from loading it
                this.lastUrl = url;
                return true;
            } else {
                // Check for offline files directory
                if ("file:///android_asset/webkit/".equals(url)) {
                    // Allow the unhandled URL to be loaded
                    return false;
                } else if ("about:blank".equalsIgnoreCase(url)) {
                    // A navigation to about:blank is a reset, so the last routed URL is replayed.
                    // For example, a lastUrl of "tel:123" dispatches the dialer again, while an
                    // http URL is reloaded in the WebView. The blank load itself is always
                    // blocked.
                    Uri intentUri = Uri.parse(this.lastUrl);

                    // Otherwise, this is a page reset, probably from a back button navigation
                    boolean isIntentUri = false;
                    if (intentUri != null) {
                        String intentScheme = intentUri.getScheme();
                        // The same schemes that routeUri hands to other apps, plus "andromo".
                        isIntentUri = "andromo".equals(intentScheme) || "tel".equals(intentScheme) || "mailto".equals(intentScheme) || "geo".equals(intentScheme) || "market".equals(intentScheme) || "vnd.youtube".equals(intentScheme) || "sms".equals(intentScheme) || "smsto".equals(intentScheme);
                    }
                    if (isIntentUri) {
                        routeUri(view, intentUri);
                    } else {
                        view.loadUrl(this.lastUrl);
                    }
                    return true;
                } else {
                    // Allow the unhandled URL to be loaded
                    this.lastUrl = url;
                    // Any other URL loads in the WebView and becomes the new lastUrl.
                    return false;
                }
            }
        }

        /**
         * Records lastUrl, then starts the intent. Any exception shows errorMessage as a toast
         * unless it is 0, and the method returns false.
         */
        private boolean startActionIntent(String intentAction, Uri intentUri, int errorMessage) {
            lastUrl = intentUri.toString();
            try {
                Intent intent = new Intent(intentAction, intentUri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessage != 0) {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hide the indeterminate progress bar
            Html149103.this.loadingPage = false;
            // Collapses the refresh action view that onPageStarted expanded.
            if (Html149103.this.refreshItem != null) {
                MenuItemCompat.collapseActionView(Html149103.this.refreshItem);
            }

            // Flushes cookies now instead of waiting for the periodic sync.
            CookieSyncManager.getInstance().sync();

            // Check for a URL that represents a page reset, usually triggered by the "back" button
            if (url.equals("about:blank")) {
                // Clearing history after a blank reset stops back from returning to the blank or
                // broken page.
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set the starting URL if we're not attempting to reset the page
            if (!url.equals("about:blank")) {
                // about:blank is skipped, so currentUrl keeps the real page for refresh and retry.
                currentUrl = url;
            }

            // Show the indeterminate progress bar
            Html149103.this.loadingPage = true;
            // Expands the refresh item if it exists. Otherwise loadingPage lets the menu start the
            // animation once it is created.
            startRefreshAnimation();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older error callback supplies the failing URL directly.
            showRetryDialog(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This callback also fires for failed sub-resources. The URL comparison in
            // showRetryDialog filters those out.
            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Clean up the webView
            if (Html149103.this.webView != null) {
                // Destroying and nulling webView makes later lifecycle, refresh, back-key and
                // reflection calls skip it through their null checks.
                Html149103.this.webView.destroy();
                Html149103.this.webView = null;
            }

            // Returning true indicates that the app should handle cleanup, so indicate that we have done so
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Add hook code here, with a return value other than null
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The newer overload routes the parsed request URI straight to routeUri.
            return routeUri(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is blocked, but it is still stored as lastUrl.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return routeUri(view, uri);
            } else {
                lastUrl = url;
                return true;
            }
        }
    }
}
