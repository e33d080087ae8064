/*
 * Shows bundled HTML pages in a WebView and decides, for each link, whether the WebView loads it
 * or another app opens it based on its URI scheme. onCreate sets up the WebView and attaches
 * ArchiveWebViewClient, which handles navigation, page progress and the retry dialog, and
 * ArchiveChromeClient, which handles storage quota and geolocation prompts. It then picks the
 * first page from an intent extra, the saved state or a string resource. The two clients share the
 * activity fields lastUrl, loading, resumed and the pending geolocation callback and origin with
 * the menu, lifecycle and permission-result handlers. Lifecycle callbacks forward pause and resume
 * to the WebView and cookie syncing, and onDestroy destroys the WebView.
 */
package com.mp3.lagu.malaysia.lawas;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

public class Html149102 extends AndromoActivity {

    /**
     * One ThemeChecker shared by all instances; isParentReachable uses it to test for the
     * "material" theme.
     */
    private static AndromoActivity.ThemeChecker helper = new AndromoActivity.ThemeChecker();

    /**
     * Null until onCreate, and set back to null by onRenderProcessGone, which is why the key,
     * menu, save and destroy handlers check it first.
     */
    WebView webView;
    /**
     * True only between onResume and onPause; showRetryDialog reads it so no dialog is built while
     * the activity is in the background.
     */
    private boolean resumed;

    /**
     * The last page that started loading, excluding about:blank; the error filter compares against
     * it, and the Retry button and refresh item reload it.
     */
    private String lastUrl;
    /**
     * Null until onCreateOptionsMenu runs, so every expand or collapse of its action view checks
     * it first.
     */
    MenuItem refreshMenuItem;

    /**
     * -1 means not yet chosen; onCreate fills it from ThemeHelper only in that case.
     */
    int themeId = -1;
    private int lastId = -1;
    /**
     * When false, sms and smsto links go to another app and ordinary web links stay in the
     * WebView. When true, every link that no earlier branch matches, sms included, goes through
     * the external-browser branch of handleUrlOverride.
     */
    private boolean externalLinks = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it to restart
     * the refresh animation if a load began before the menu existed.
     */
    private boolean loading = false;
    /**
     * While false, onCreate leaves the WebView's geolocation setting alone and ArchiveChromeClient
     * denies every location prompt.
     */
    private boolean geolocationEnabled = false;

    /**
     * Drives the built-in zoom, zoom support, overview mode and wide viewport settings together in
     * onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Fine and coarse location are always requested together, under request code 1.
     */
    private static String[] locationPermissions = new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Holds the WebView's geolocation callback and origin while the system permission dialog is
     * open; onRequestPermissionsResult answers it and then clears both fields.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return helper.hasTheme(this, "material");
    }

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it on the
     * current view. A missing or failing method is ignored, so the call does nothing in that case,
     * and nothing happens while webView is null.
     */
    private void invokeWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(this.webView);
            } catch (NoSuchMethodException e) {
                // Do nothing
            } catch (IllegalAccessException e) {
                // Do nothing
            } catch (InvocationTargetException e) {
                // Do nothing
            }
        }
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity class names come from a string array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Chooses a handling for each navigation, keeps lastRequestedUrl so a blank page can be
     * replaced by the last real request, updates the shared loading state and shows the retry
     * dialog on load errors.
     */
    final class ArchiveWebViewClient extends WebViewClient {
        String lastRequestedUrl = ""; // Keep track of the URL we last tried to navigate to, so we can go back to it if necessary

        private ArchiveWebViewClient() {
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The renderer is gone, so the WebView can no longer be used and must be destroyed.
            if (webView != null) {
                // The dead view is destroyed and the field is nulled so later handlers skip it.
                // Returning true tells the framework the app has dealt with the renderer loss, so
                // the app process keeps running.
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Default implementation (the superclass).
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded and cancelled, so the current page stays.
            if (url == null || url.equals("")) {
                // Nothing to load, so stay on the same page.
                lastRequestedUrl = url;
                return true;
            } else {
                // Non-empty strings are parsed and sent through the same handler as the
                // request-based overload, so both overloads follow identical rules.
                return handleUrlOverride(view, Uri.parse(url));
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On API N and later the framework calls this overload with the request's Uri
            // directly.
            return handleUrlOverride(view, request.getUrl());
        }

        /**
         * Returns true when the app handled the URI itself, so the WebView does not load it, and
         * false to let the WebView load it. The branches are tried in order, so the first match
         * wins. For example, with externalLinks false an https page link reaches the final else
         * branch, is recorded and loads in the WebView. With externalLinks true the same link is
         * sent to a browser instead.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();

            String url = uri.toString();

            if (UriUtils.isAppUri(uri)) {
                // App URIs go to IntentFactory.openAppUri; a false result shows the failure toast
                // with the URI's display form.
                if (!IntentFactory.openAppUri(Html149102.this, uri)) {
                    // The URI could not be opened, so show an error toast
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }

                // Recording the URI lets a later about:blank navigation dispatch it again.
                lastRequestedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The tel URI is rewritten by UriUtils.toDialUri and sent with ACTION_DIAL, which
                // opens the dialer without placing the call.
                startIntentWithFallback(Intent.ACTION_DIAL,
                        UriIntentBuilder.withOptions(UriUtils.toDialUri(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            } else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // The success flag from openExternalIntent is ignored; the WebView is told the
                // link was handled either way.
                openExternalIntent(UriIntentBuilder.withOptions(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                // The mailto, geo, market and vnd.youtube branches all send ACTION_VIEW, each with
                // its own fallback toast when no app accepts it.
                startIntentWithFallback(Intent.ACTION_VIEW,
                        UriIntentBuilder.withOptions(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW,
                        UriIntentBuilder.withOptions(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW,
                        UriIntentBuilder.withOptions(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW,
                        UriIntentBuilder.withOptions(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            } else if (externalLinks) {
                String encodedUrl = null;
                Uri encodedUri = null;
                try {
                    if (UriUtils.isLocalUri(uri)) {
                        // Let the WebView load it
                        lastRequestedUrl = url;
                        return false;
                    }
                    encodedUri = UriIntentBuilder.resolve(uri);
                    encodedUrl = encodedUri.toString();
                    try {
                        IntentFactory.openInBrowser(view.getContext(), encodedUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastRequestedUrl = encodedUrl;
                    return true;
                } catch (Exception e) {
                    // do nothing
                }

                // Reached only when an exception escaped the try block above. encodedUri is
                // non-null only if resolve succeeded before the failure.
                String errorMessage;
                // There are three error cases. A local URI gets a formatted local name in the
                // message. A resolved URI gets its own toast and records the resolved URL. Any
                // other URI shows its raw display string.
                if (UriUtils.isLocalUri(uri)) {
                    errorMessage = getString(R.string.failed_to_open_url, UriUtils.formatLocalName(UriUtils.toDisplayString(uri)));
                } else if (encodedUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(encodedUri)), Toast.LENGTH_SHORT).show();
                    lastRequestedUrl = encodedUrl;
                    return true;
                } else {
                    errorMessage = getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri));
                }

                // Show an error message
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();

                // After the error toast the link is still treated as handled, so the WebView stays
                // on the current page.
                lastRequestedUrl = url;
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                // Let the WebView handle it
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // Loading about:blank is replaced by the last real request. If that request used
                // one of the listed custom schemes, it is dispatched again through this handler;
                // otherwise lastRequestedUrl is loaded. about is not in the list, so the recursive
                // call lands in a scheme branch rather than coming back here.
                Uri previousUri = Uri.parse(lastRequestedUrl);
                boolean previousCustomScheme = false;
                if (previousUri != null) {
                    String previousScheme = previousUri.getScheme();
                    previousCustomScheme = ("andromo".equals(previousScheme) ||
                            "tel".equals(previousScheme) ||
                            "mailto".equals(previousScheme) ||
                            "geo".equals(previousScheme) ||
                            "market".equals(previousScheme) ||
                            "vnd.youtube".equals(previousScheme) ||
                            "sms".equals(previousScheme) ||
                            "smsto".equals(previousScheme));
                }
                if (previousCustomScheme) {
                    // If the previous URI had a custom scheme, handle it again.
                    handleUrlOverride(view, previousUri);
                } else {
                    // Load the previously requested URL instead of the blank page.
                    view.loadUrl(lastRequestedUrl);
                }
                // The blank page itself is never loaded through this path.
                return true;
            } else {
                // Every URI that matches no branch is recorded and loaded by the WebView.
                lastRequestedUrl = url;
                return false;
            }
        }

        /**
         * Records the URI, builds an intent with IntentFactory.createIntent and starts it. Any
         * exception shows the generic toast and returns false.
         */
        private boolean openExternalIntent(Uri uri, String errorSchemeToUse) {
            lastRequestedUrl = uri.toString();
            try {
                Intent intent = IntentFactory.createIntent(uri, errorSchemeToUse);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // There are no apps assigned to this.
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Records the URI before trying, then starts an intent with the given action. When no app
         * handles it, the given toast is shown, and a text id of 0 shows no toast.
         */
        private boolean startIntentWithFallback(String action, Uri url, int fallbackToastTextId) {
            lastRequestedUrl = url.toString();
            try {
                Intent intent = new Intent(action, url);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // There are no apps assigned to this.
                if (fallbackToastTextId != 0) {
                    Toast.makeText(getApplicationContext(), fallbackToastTextId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is not recorded, so lastUrl keeps the failed page after showRetryDialog
            // swaps in the blank page.
            if (!url.equals("about:blank")) {
                lastUrl = url;
            }
            loading = true;
            // Marks the load as running and expands the refresh item as a progress indicator.
            startRefreshAnimation();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Collapses the refresh item, syncs cookies to storage, and clears the whole back
            // history when the blank error page finishes, so Back cannot return to it.
            loading = false;
            if (refreshMenuItem != null) {
                MenuItemCompat.collapseActionView(refreshMenuItem);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Drop the blank page from the history.
                view.clearHistory();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error overloads pass the failing URL to showRetryDialog; the request-based one
            // is called on API N and later.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showRetryDialog(view, request.getUrl().toString());
        }

        /**
         * Ignores errors for any URL other than lastUrl, such as a failed image. For example, if
         * page A started and image B fails, B does not equal A, so nothing happens. If A itself
         * fails, the blank page is loaded and the dialog is offered.
         */
        private void showRetryDialog(final WebView view, String failingUrl) {
            // Only handle errors for the page that was last started.
            if (lastUrl == null || !lastUrl.equals(failingUrl)) {
                return;
            }
            // Replace the error page with a blank page.
            view.loadUrl("about:blank");

            // The blank page is still loaded when the dialog is skipped.
            if (!resumed || isFinishing()) {
                // We are paused or finishing, so we can't show a dialog.
                return;
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(Html149102.this);

            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Reload the page
                    if (lastUrl != null) {
                        // Retry reloads lastUrl, which still names the failed page because
                        // onPageStarted skips about:blank.
                        view.loadUrl(lastUrl);
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Just close the dialog
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // do nothing
        }
    }

    /**
     * Grows web storage on demand and turns the WebView's location prompts into Android runtime
     * permission requests.
     */
    final class ArchiveChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example, an estimate of 5 MB becomes a 10 MB
            // quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // There are three outcomes: deny at once when geolocation is disabled, grant at once
            // when both permissions are held, or park the callback and ask the user.
            if (geolocationEnabled) {
                // Both fine and coarse permission must already be granted. The retain flag passed
                // to the callback is false, so the WebView does not remember the decision.
                if (ContextCompat.checkSelfPermission(Html149102.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Html149102.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // We already have the permission, so just pass it through to the WebView.
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before any dialog or request, because the answer arrives later in
                    // onRequestPermissionsResult or in a dialog listener.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // When the system asks for a rationale for either permission, an OK/Cancel
                    // dialog is shown first. OK requests the permissions, and Cancel or dismissing
                    // the dialog denies the callback.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Html149102.this, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Html149102.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Display a message to the user explaining why we are requesting it.
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Html149102.this, locationPermissions, 1);
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    // A negative answer or a cancel denies the pending origin at
                                    // once; no permission request is made.
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Html149102.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();

                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(Html149102.this, locationPermissions, 1);
                    }
                }
            } else {
                // Geolocation is disabled, so deny the request.
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with both pending fields set is handled here; any other result goes
        // to the superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            // If request is cancelled, the result arrays are empty.
            boolean allowed = false;
            // An empty result array counts as a denial. Otherwise every entry must be granted; for
            // example, [GRANTED, DENIED] stops at the second entry and denies.
            if (grantResults.length > 0) {
                allowed = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    }
                }
            }
            // The fields are cleared right after answering, so a later result cannot invoke the
            // same callback a second time.
            pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Expands the refresh item's action view to show progress; before the menu exists it does
     * nothing, and onCreateOptionsMenu repeats it if needed.
     */
    protected final void startRefreshAnimation() {
        if (refreshMenuItem != null) {
            MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html149102_activity_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (themeId == -1) {
            // A theme id is looked up only when none has been chosen yet.
            themeId = ThemeHelper.getThemeId(this);
        }

        // Set the toolbar title
        setToolbarTitle(R.string.Html149102_activity_title);

        // Creates the sync manager that onPageFinished, onPause and onResume later fetch with
        // getInstance, so it must run before any page loads.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ArchiveChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new ArchiveWebViewClient());
        // JavaScript, automatic window opening, databases and DOM storage are enabled for the
        // loaded pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // The database path is built from the package name under the app's data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);

        // Mixed content mode and third-party cookie settings exist only from Lollipop on, hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Specifying MIXED_CONTENT_COMPATIBILITY_MODE allows pages that are mostly yet not fully HTTPS
            // to render, even though this is declared to be more insecure and is not generally recommended.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // Enable third-party cookies.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            @SuppressWarnings("deprecation") WebSettings.PluginState pluginsOn = WebSettings.PluginState.ON;
            webView.getSettings().setPluginState(pluginsOn);
        }

        // Zoom controls work by gesture only, because the on-screen zoom buttons are always hidden
        // here.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to an app that can view the MIME type. If none exists,
        // IntentFactory.openInBrowser gets the URL.
        webView.setDownloadListener(new DownloadListener() {
            // Offers the download URL with its MIME type to a viewing app; if no app handles it,
            // IntentFactory.openInBrowser receives the URL.
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // No applications can handle it, so use our secondary mechanism
                    IntentFactory.openInBrowser(webView.getContext(), url);
                }
            }
        });

        String initialUrl = "";
        Intent intent = getIntent();
        if (intent != null) {
            initialUrl = intent.getStringExtra("com.mp3.lagu.malaysia.lawas.NAVIGATION_PAGE");
        }
        if (initialUrl == null || initialUrl.equals("")) {
            if (savedInstanceState != null) {
                // Restore the state of the WebView, including the current page loaded, history, scrollY, etc.
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Html149102_webview_content));
            }
        } else {
            initialUrl = "file:///android_asset/Html149102" + initialUrl;
            webView.loadUrl(initialUrl);
        }

        // Loads the content banner into contentAdLayout; onDelayedAdLoad makes the same call
        // again.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The menu can be created after a page has started loading, so the refresh animation is
        // restarted to match the loading flag.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView's history first, and only the default handling runs once there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh loads lastUrl rather than reloading, so after an error it fetches the real page
        // instead of the blank one; reload is used only when lastUrl is null.
        if (item.getItemId() == R.id.refresh) {
            // Reload the page
            if (webView != null) {
                if (lastUrl != null) {
                    webView.loadUrl(lastUrl);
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
        // Pauses the WebView by reflection and stops cookie syncing before resumed is cleared.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView and cookie syncing, then allows retry dialogs
        // again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    /**
     * Saves the superclass state, then the WebView's.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);  // Store the state of the WebView, including the current page loaded, history, scrollY, etc.
        }
    }

    @Override
    public void onBackPressed() {
        // Only reached when onKeyDown did not consume Back, because the WebView had no history to
        // go back to.
        super.onBackPressed();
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
    public void onDestroy() {
        // The WebView is destroyed before the superclass teardown; it may already be null after a
        // renderer loss.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

}
