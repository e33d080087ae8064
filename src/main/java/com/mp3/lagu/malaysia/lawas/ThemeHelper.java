/*
 * Reads the theme resource id declared for the whole application.
 */
package com.mp3.lagu.malaysia.lawas;

import android.content.Context;

public class ThemeHelper {
    /**
     * The id of the app's theme, which the manifest sets for all of its screens.
     */
    public static int getThemeId(Context context) {
        // Gives 0 when the application declares no theme.
        return context.getApplicationInfo().theme;
    }
}
