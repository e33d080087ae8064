/*
 * Shows the start screen as a plain list whose rows come from one string array, and maps a tapped
 * row by position to a class name in a parallel array. The tap goes through the shared
 * interstitial, and the interstitial decides when the action runs. When it runs, the named class
 * is either started as a screen or, for a store entry, built and asked to fire its own intent.
 */
package com.mp3.lagu.malaysia.lawas;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen "activity_000": lists its entries, and opens the one tapped through the
 * interstitial.
 */
public class Activity000 extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
            getResources().getStringArray(R.array.activity_000_titles)));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // Read at tap time by the row's position, so activity_000_classes must list its entries in
        // the same order and number as activity_000_titles; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        final String className = getResources().getStringArray(R.array.activity_000_classes)[position];
        AdLoader.getInterstitial(this).runWhenReady(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> entry = Class.forName(className);
                    // Screens are opened by intent; any other class is taken to be a Market279206
                    // with a no-argument constructor, which starts its store intent from this
                    // activity.
                    if (Activity.class.isAssignableFrom(entry)) {
                        startActivity(new Intent(Activity000.this, entry));
                    } else {
                        ((Market279206) entry.getDeclaredConstructor().newInstance()).runIntent(Activity000.this);
                    }
                } catch (ReflectiveOperationException e) {
                    // A class name that cannot be found or built is rethrown unchecked, so a bad
                    // entry fails loudly instead of the tap being ignored.
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
