/*
 * Builds the start screen under Robolectric, prints its title and rows, and checks that there are
 * three rows with "Lagu Lawas" first. It then taps rows 1 and 2. The first tap must start the
 * Html149103 screen and the second must fire the app's own store link.
 */
package com.mp3.lagu.malaysia.lawas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity000Test {
    @Test
    public void listsTheEntriesAndOpensTheTappedOne() {
        Activity000 activity = Robolectric.buildActivity(Activity000.class).setup().get();
        ListView list = activity.getListView();
        // What the start screen shows, for the README's start command.
        System.out.println(activity.getTitle());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + list.getAdapter().getItem(i));
        }
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Lagu Lawas", list.getAdapter().getItem(0));

        // A null view is enough because only the position and id reach onListItemClick; the
        // started intent is read from the shadow, since Robolectric records it rather than
        // launching it.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Html149103.class.getName(), started.getComponent().getClassName());

        list.performItemClick(null, 2, 2);
        // Row 2 is not a screen class, so this intent comes from the store entry's runIntent, with
        // the app's own package as id.
        assertEquals("market://details?id=com.mp3.lagu.malaysia.lawas", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
