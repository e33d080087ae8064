/*
 * Gathers the ways a screen hands off to another app. The static store value picks which store
 * rules apply. Store sublinks are parsed as market URIs to pull out a package id, and the
 * alternate store URL is built from that id. openWithFallback tries one URI and then a second, and
 * shows a toast when neither has a handler. An app link is mapped to a screen class in this
 * package and started only after the package manager confirms that the screen exists.
 */
package com.mp3.lagu.malaysia.lawas;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * Builds and starts the intents that leave a screen: app links, the browser, SMS and the stores.
 */
public class IntentFactory {
    /**
     * The store this build is for: "google", "amazon" or "alternate".
     */
    static String store = "google";

    public static boolean isAmazonBuild() {
        // The constant is on the left, so a null store gives false instead of a
        // NullPointerException.
        return "amazon".equals(store);
    }

    public static boolean isAlternateStore() {
        return "alternate".equals(store);
    }

    /**
     * The package id of a "details?id=<id>[&...]" sublink, or "" for any other sublink.
     */
    public static String extractAmazonId(String value) {
        // Only an app details sublink carries an id; "dev?id=123", for example, stops here with
        // the empty result.
        if (!value.startsWith("details?")) {
            return "";
        }
        String id = Uri.parse("market://" + value).getQueryParameter("id");
        // A details sublink without an id parameter also gives the empty result.
        return id != null ? id : "";
    }

    /**
     * The app's page in the alternate store, or null when the sublink names no app.
     */
    public static String getAlternateStoreUrl(Context context, String value) {
        String id = extractAmazonId(value);
        if (id.length() == 0) {
            return null;
        }
        // The id fills the format argument of the alternate_store_url string resource.
        return context.getString(R.string.alternate_store_url, id);
    }

    public static void openWithFallback(Context context, String uri, String fallbackUri) {
        // Both attempts use ACTION_VIEW; the fallback is tried only when no activity resolves the
        // first URI, and any other exception passes through.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUri)));
            } catch (ActivityNotFoundException e2) {
                // When neither URI has a handler, the toast is the only signal; no exception
                // reaches the caller.
                Toast.makeText(context, R.string.no_app_found_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens "andromo://<ScreenClass>/<page>" in that screen; false when the app has no such
     * screen.
     */
    public static boolean openAppUri(Activity activity, Uri uri) {
        ComponentName screen = new ComponentName(activity, activity.getPackageName() + "." + uri.getHost());
        try {
            // The lookup checks that the manifest declares that activity, so an unknown host
            // returns false instead of throwing ActivityNotFoundException on start.
            activity.getPackageManager().getActivityInfo(screen, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        activity.startActivity(new Intent().setComponent(screen)
            .putExtra("com.mp3.lagu.malaysia.lawas.NAVIGATION_PAGE", uri.getPath()));
        return true;
    }

    /**
     * Throws ActivityNotFoundException when no app can view the URL.
     */
    public static void openInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * An intent that writes a message to an sms: or smsto: URI.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        return new Intent(Intent.ACTION_SENDTO, uri);
    }
}
