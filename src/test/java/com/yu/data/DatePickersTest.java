/*
 * Tests the two date pop-ups by opening each on a bare activity, turning its LoopView wheels and
 * pressing OK. The OK listener writes the text into picked, and ok() nulls it first, so each check
 * sees only the latest press. After show, the popup's view is taken from Robolectric's latest
 * popup window, and wheel() searches it by id.
 */
package com.yu.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.quadevan.sevenleafgrass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** What the date pop-ups hand over: the shown wheels, untouched or turned, with the day list following the month. */
@RunWith(RobolectricTestRunner.class)
public class DatePickersTest {

    private String picked;
    private View popup;

    private View anchor() {
        // An empty FrameLayout set as content gives show() an attached view to anchor the popup
        // to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        return root;
    }

    private LoopView wheel(int id) {
        return (LoopView) popup.findViewById(id);
    }

    private String ok() {
        picked = null;
        popup.findViewById(R.id.btnOK).performClick();
        // Half a second of idling lets any work the click posted run before picked is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return picked;
    }

    @Test
    public void dateTimePickerHandsOverTheShownWheels() {
        PopDateTimeHelper helper = new PopDateTimeHelper(RuntimeEnvironment.getApplication());
        helper.setOnClickOkListener(new PopDateTimeHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String datetime) {
                picked = datetime;
            }
        });
        helper.show(anchor());
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        String untouched = ok();
        // Untouched, the wheels give the current year and month and 00:00; the day is matched as
        // any two digits.
        assertTrue(untouched, untouched.matches(new SimpleDateFormat("yyyy-MM").format(new Date()) + "-\\d\\d 00:00"));

        // Year positions come from getBirthYearList, so the index of "2024" is looked up, not
        // fixed.
        wheel(R.id.loopView1).setCurrentItem(DatePackerUtil.getBirthYearList().indexOf("2024"));
        wheel(R.id.loopView2).setCurrentItem(1);       // February of a leap year: 29 days
        wheel(R.id.loopView3).setCurrentItem(30);      // past the end: the last day
        // The hour and minute wheels count from 0, so index 9 gives 09 and index 30 gives 30.
        wheel(R.id.loopView4).setCurrentItem(9);
        wheel(R.id.loopView5).setCurrentItem(30);
        assertEquals("2024-02-29 09:30", ok());
        wheel(R.id.loopView2).setCurrentItem(3);       // April: 30 days, the day wheel starts again
        // Only the month changed, so the time stays 09:30.
        assertEquals("2024-04-01 09:30", ok());
    }

    @Test
    public void datePickerKeepsTheDayWithinTheMonth() {
        PopDateHelper helper = new PopDateHelper(RuntimeEnvironment.getApplication());
        helper.setOnClickOkListener(new PopDateHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String date) {
                picked = date;
            }
        });
        helper.show(anchor());
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        // Untouched, this picker gives today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ok());
        wheel(R.id.loopView1).setCurrentItem(DatePackerUtil.getBirthYearList().indexOf("2023"));
        wheel(R.id.loopView2).setCurrentItem(0);
        // Day index 30 is the 31st in January.
        wheel(R.id.loopView3).setCurrentItem(30);
        // Switching to February leaves day 31 out of range. 2023 has no leap day, so the day falls
        // to the 28th.
        wheel(R.id.loopView2).setCurrentItem(1);
        assertEquals("2023-02-28", ok());
    }
}
