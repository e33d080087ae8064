/*
 * Gives every screen of the app the same start: the subclass sets its layout, the action bar is
 * hidden when the subclass disables the toolbar, and the Up arrow shows only when a parent is
 * reachable. onResume and onPause keep AdLoader.frontActivity pointing at the visible screen,
 * which is how a finished interstitial reaches the right screen's onDelayedAdLoad. Subclasses
 * supply the abstract answers that drive these choices.
 */
package com.mp3.lagu.malaysia.lawas;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content view and the action bar, returns Up to the start
 * screen, and tells AdLoader which screen is in front.
 */
public abstract class AndromoActivity extends Activity {
    protected abstract String getActivityTitleForAnalytics();
    protected abstract String getActivityTypeForAnalytics();
    protected abstract boolean getHandleCustomWindowColor();
    public abstract String[] getParentClassNamesArray();
    protected abstract boolean isDetailActivity();
    protected abstract boolean isParentReachable();
    protected abstract boolean isToolbarEnabled();
    protected abstract void setContentView();

    /**
     * Tells whether the theme in force is named with a given word, such as "material".
     */
    public static class ThemeChecker {
        public boolean hasTheme(Context context, String name) {
            // The match is case-insensitive and may fall anywhere in the theme's resource entry
            // name, so "material" matches an entry named AppTheme.Material.Light.
            String theme = context.getResources().getResourceEntryName(ThemeHelper.getThemeId(context));
            return theme.toLowerCase().contains(name.toLowerCase());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getActionBar();
        // Themes without an action bar give null here, and both settings are then skipped.
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    /**
     * Called when an interstitial has finished, so the screen can load its ads again.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdLoader.frontActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field is cleared only while it still points at this screen, so a screen that has
        // already come to the front keeps its place.
        if (AdLoader.frontActivity == this) {
            AdLoader.frontActivity = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // A detail screen goes back to the screen that opened it; others return to the start.
            if (!isDetailActivity()) {
                // CLEAR_TOP removes the screens stacked above an existing start screen, so Up does
                // not pile another start screen onto the back stack; this screen then finishes
                // either way.
                startActivity(new Intent(this, Activity000.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
