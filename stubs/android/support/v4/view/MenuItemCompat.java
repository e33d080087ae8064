// Stand-in for the support library's MenuItemCompat (served only as an AAR): a menu item's
// action view (the refresh progress) is shown by expandActionView and hidden by collapseActionView.
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {
    public static boolean collapseActionView(MenuItem item) {
        return item.collapseActionView();
    }

    public static boolean expandActionView(MenuItem item) {
        return item.expandActionView();
    }
}
