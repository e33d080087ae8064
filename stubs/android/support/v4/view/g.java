// Stand-in for the support library's MenuItemCompat in its shrunk name (served only as an AAR):
// b shows a menu item's action view (the refresh progress), a hides it again.
package android.support.v4.view;

import android.view.MenuItem;

public class g {
    public static boolean a(MenuItem item) {
        return item.collapseActionView();
    }

    public static boolean b(MenuItem item) {
        return item.expandActionView();
    }
}
