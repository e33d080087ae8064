package com.mp3.lagu.malaysia.lawas;

import android.content.Context;
import android.widget.Toast;

public class Market279206 {
    public Market279206() {
        super();
    }

    public void runIntent(Context context) {
        String value = context.getApplicationContext().getResources().getString(
            R.string.Market279206_sublink);
        String uri = null;
        if (IntentFactory.isAmazonBuild()) {
            String amazonId = IntentFactory.extractAmazonId(value);
            // An empty id falls through to the "unable to open" toast.
            if (amazonId.length() > 0) {
                uri = "http://www.amazon.com/gp/mas/dl/" + amazonId;
                IntentFactory.openWithFallback(context, "amzn://apps/" + amazonId, uri);
                return;
            }
            Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
        }
        else if(IntentFactory.isAlternateStore()) {
            String alternateStoreUrl = IntentFactory.getAlternateStoreUrl(context, value);
            if (alternateStoreUrl != null && !alternateStoreUrl.equals("")) {
                IntentFactory.openWithFallback(context, alternateStoreUrl, alternateStoreUrl);
            }
        }
        else {
            uri = "market://" + value;
            String webUri = null;
            if(!value.startsWith("details?") && !value.startsWith("developer?")) {
                if(value.startsWith("dev?")) {
                    webUri = "https://play.google.com/store/apps/" + value;
                }
                else {
                    webUri = "http://play.google.com/store/" + value;
                }
            }
            else {
                webUri = "http://play.google.com/store/apps/" + value;
            }

            IntentFactory.openWithFallback(context, uri, webUri);
        }
    }
}
