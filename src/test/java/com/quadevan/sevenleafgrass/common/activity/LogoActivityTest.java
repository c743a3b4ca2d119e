/*
 * Drives the splash LogoActivity against the seeded server by advancing Robolectric's clock. With
 * the seeded image the banner appears, and either the skip button or the countdown opens
 * MainActivity exactly once. With an empty image code, a stopped server or no network, it goes
 * straight on with the banner hidden. If the network drops during the countdown, a dialog appears
 * whose negative button finishes the splash without opening anything.
 */
package com.quadevan.sevenleafgrass.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import qssd.server.QssdServer;

/** The splash: with the seeded image it counts down (skip goes at once); without one, on error or offline it goes on. */
public class LogoActivityTest extends ServerTestCase {

    private LogoActivity startLogo() {
        return Robolectric.buildActivity(LogoActivity.class).setup().get();
    }

    /** Moves the clock on until the splash opens the next screen. */
    private Intent next(LogoActivity logo) {
        // A one-element array lets the lambda hand the found intent back out.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Half-second steps, so a countdown of a few seconds fits within waitFor's 10 s limit.
            idleFor(500);
            next[0] = shadowOf(logo).getNextStartedActivity();
            return next[0] != null;
        });
        assertTrue(logo.isFinishing());
        return next[0];
    }

    @Test
    public void imageShowsTheCountdownAndSkipGoesAtOnce() {
        LogoActivity logo = startLogo();
        View banner = logo.findViewById(R.id.layout_banner);
        waitFor(() -> {
            idleFor(500);
            return banner.getVisibility() == View.VISIBLE;
        });
        // The banner is up but nothing has started yet, so the countdown is still running.
        assertNull(shadowOf(logo).getNextStartedActivity());
        logo.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logo.isFinishing());
        // Runs well past any remaining countdown; the following null shows that the skip stopped
        // it.
        idleFor(5000); // the countdown does not open it a second time
        assertNull(shadowOf(logo).getNextStartedActivity());
    }

    @Test
    public void theCountdownOpensTheAppAndStops() {
        LogoActivity logo = startLogo();
        assertEquals(MainActivity.class.getName(), next(logo).getComponent().getClassName());
        // No what-0 message remains on the activity's handler, so the countdown does not keep
        // posting once it has opened the app.
        assertFalse(((Handler) ReflectionHelpers.getField(logo, "handler")).hasMessages(0));
    }

    @Test
    public void withoutImageItGoesOnWithoutCountdown() {
        // Blanks the codeValue of the seeded code record, so the splash gets no image.
        store().find("codes", "codeName", "启动页").addProperty("codeValue", "");
        LogoActivity logo = startLogo();
        assertEquals(MainActivity.class.getName(), next(logo).getComponent().getClassName());
        assertEquals(View.GONE, logo.findViewById(R.id.layout_banner).getVisibility());
    }

    @Test
    public void errorAndNoNetworkShowTheLogoAndGoOn() {
        // With the server stopped, the splash request fails and the app must still go on.
        QssdServer.stop();
        LogoActivity logo = startLogo();
        assertEquals(MainActivity.class.getName(), next(logo).getComponent().getClassName());
        ImageView image = logo.findViewById(R.id.welcome_ad);
        // The check is on the resource the shown drawable was created from.
        assertEquals(R.drawable.img_logo, shadowOf(image.getDrawable()).getCreatedFromResId());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second start must still open MainActivity and keep the
        // banner hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        logo = startLogo();
        assertEquals(MainActivity.class.getName(), next(logo).getComponent().getClassName());
        assertEquals(View.GONE, logo.findViewById(R.id.layout_banner).getVisibility());
    }

    @Test
    public void offlineAtTheCountdownAsksToSetTheNetwork() {
        LogoActivity logo = startLogo();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is dropped after the splash has started, so the check is met during the
        // countdown.
        shadowOf(cm).setActiveNetworkInfo(null);
        waitFor(() -> {
            idleFor(500);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(View.GONE, logo.findViewById(R.id.layout_banner).getVisibility());
        // The negative button finishes the splash, and the following assert shows it starts
        // nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(10);
        assertTrue(logo.isFinishing());
        assertNull(shadowOf(logo).getNextStartedActivity());
    }
}
