/*
 * Checks that the layout holding Html149103's web view copies the canvas's largest bitmap size
 * into TextureLimits on its first hardware-accelerated draw. Any draw, accelerated or not, then
 * turns the layout's own drawing off. A stub canvas fixes the acceleration flag and reports a
 * limit of 4096 by 2048.
 */
package com.mp3.lagu.malaysia.lawas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaxTextureSizeLinearLayoutTest {
    private static MaxTextureSizeLinearLayout screenLayout() {
        Html149103 screen = Robolectric.buildActivity(Html149103.class).setup().get();
        // The web view's parent is the layout being checked, taken from a freshly built screen
        // each time.
        return (MaxTextureSizeLinearLayout) screen.findViewById(R.id.webView1).getParent();
    }

    private static Canvas canvas(final boolean accelerated) {
        return new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return accelerated;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 2048;
            }
        };
    }

    @Test
    public void theFirstAcceleratedDrawCopiesTheLimitsThenDrawingStops() {
        // The limits are static, so they are zeroed first to show whether the draw wrote them.
        TextureLimits.maxWidth = 0;
        TextureLimits.maxHeight = 0;
        MaxTextureSizeLinearLayout layout = screenLayout();
        assertFalse(layout.willNotDraw());
        // A software draw leaves the limits at zero yet still sets willNotDraw, so the view skips
        // later draws.
        layout.onDraw(canvas(false));
        assertEquals(0, TextureLimits.maxWidth);
        assertTrue(layout.willNotDraw());

        // A new layout is needed because the first one no longer draws.
        layout = screenLayout();
        layout.onDraw(canvas(true));
        assertEquals(4096, TextureLimits.maxWidth);
        assertEquals(2048, TextureLimits.maxHeight);
        assertTrue(layout.willNotDraw());
    }
}
