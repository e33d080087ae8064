// Stand-in for the support library's LocalBroadcastManager (served only as an AAR):
// broadcasts that stay inside the app, handed to the framework's Context.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class LocalBroadcastManager {
    private final Context context;

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static LocalBroadcastManager getInstance(Context context) {
        // A new instance on each call; the library keeps a single one.
        return new LocalBroadcastManager(context.getApplicationContext());
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public void sendBroadcast(Intent intent) {
        // Routed through the system, not delivered in-process as in the library.
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
    }
}
