/*
 * Turns link URIs into forms for intents and for the browser. One re-encodes the characters a URI
 * may not hold raw; the other accepts only an absolute link and normalizes it.
 */
package com.mp3.lagu.malaysia.lawas;

import android.net.Uri;

import java.net.URI;
import java.net.URISyntaxException;

public class UriIntentBuilder {
    /**
     * Characters a URI carries raw; everything else but letters, digits and "_-!.~'()*" is
     * percent-encoded.
     */
    private static final String URI_CHARACTERS = ":/?#[]@$&+,;=%";

    /**
     * The URI an intent carries; the options value is opaque and left unread.
     */
    public static Uri withOptions(Uri uri, int options) {
        return Uri.parse(Uri.encode(uri.toString(), URI_CHARACTERS));
    }

    /**
     * The absolute, normalized form of the link for the browser.
     */
    public static Uri resolve(Uri uri) throws URISyntaxException {
        URI link = new URI(uri.toString());
        // java.net.URI first rejects malformed text with URISyntaxException; a relative link such
        // as "songs.html" is then refused here as well.
        if (!link.isAbsolute()) {
            throw new URISyntaxException(uri.toString(), "Not an absolute link");
        }
        return Uri.parse(link.normalize().toString());
    }
}
