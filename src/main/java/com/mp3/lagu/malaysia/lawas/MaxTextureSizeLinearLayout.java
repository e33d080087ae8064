/*
 * Records the device's maximum hardware bitmap width and height in the static fields of
 * TextureLimits during its first draw. Drawing then turns off, so onDraw runs only once. The
 * constructors enable drawing so that onDraw is called even though the layout has no background.
 */
package com.mp3.lagu.malaysia.lawas;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    @SuppressWarnings("unused")
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @SuppressWarnings("unused")
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Limits are recorded only when the first draw is hardware accelerated on API 14 or
        // higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                canvas.isHardwareAccelerated()) {
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }

        // Drawing is switched off after the first pass whether or not limits were recorded.
        setWillNotDraw(true);
    }
}
