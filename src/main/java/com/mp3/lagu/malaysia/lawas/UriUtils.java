/*
 * Small checks and conversions on the URIs the screens handle: app links, bundled pages, dial
 * links and display text.
 */
package com.mp3.lagu.malaysia.lawas;

import android.net.Uri;

public class UriUtils {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * Whether the URI is one of the app's own "andromo:" links.
     */
    public static boolean isAppUri(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /**
     * The decoded, readable form of the URI.
     */
    public static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /**
     * A "tel:<number>" URI for ACTION_DIAL, also from a "tel://<number>" link.
     */
    public static Uri toDialUri(Uri uri) {
        return Uri.parse("tel:" + uri.getEncodedSchemeSpecificPart().replaceFirst("^//", ""));
    }

    /**
     * Whether the URI is a page bundled with the app.
     */
    public static boolean isLocalUri(Uri uri) {
        // A plain string prefix test, so a prefix that differs in case or encoding does not match.
        return uri.toString().startsWith(ASSET_PREFIX);
    }

    /**
     * The short name of a bundled page: its file name.
     */
    public static String formatLocalName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
