/*
 * Runs the launch path end to end. It builds LogoActivity and advances the clock until the splash
 * starts another activity, checking that it is MainActivity and that the splash is finishing. It
 * then builds MainActivity from that intent, lays out its window at 480×800, draws it into a
 * bitmap and saves it as a PNG.
 */
package com.quadevan.sevenleafgrass.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quadevan.sevenleafgrass.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher LogoActivity asks for the splash image, counts down and opens MainActivity,
 * which is then drawn into target/screenshots/main_activity.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends ServerTestCase {

    @Test
    public void startsFromTheSplashThroughToTheMainScreen() throws Exception {
        ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each round moves the clock by 1 s so the splash countdown advances; waitFor bounds
            // the whole loop at 10 s of real time.
            idleFor(1000);
            next[0] = shadowOf(logo.get()).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(logo.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Lets 3 s of delayed main-thread work, such as loaded content, run before drawing.
        idleFor(3000);
        View root = main.getWindow().getDecorView();
        int w = 480, h = 800;
        // Exact measure specs fix the picture at 480×800 whatever screen size is configured.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // In NATIVE graphics mode the draw renders real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main_activity.png");
        // Creates the folder on the first run so the stream can open the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        // Only checks that the fragment list exists after start-up.
        assertNotNull(main.getSupportFragmentManager().getFragments());
    }
}
