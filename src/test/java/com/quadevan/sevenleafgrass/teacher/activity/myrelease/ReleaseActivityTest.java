/*
 * Drives ReleaseActivity, where a teacher publishes a live or an offline course, through each
 * refusal its submit button gives before it publishes. The helpers start the screen as the
 * teacher, set fields directly, click with a looper turn after each tap, and read the latest toast
 * after submitting. The category, class-hour and gallery steps run their child activities in the
 * test and pass results back with receiveResult. The tests then read the published course and its
 * class hours from the store.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.teacher.activity.type.ChoiceClassifyActivity;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ReleaseActivityTest extends ServerTestCase {

    /** ButterKnife takes the next click only once the main looper has run after the last one. */
    private ReleaseActivity release(String page) {
        // Logs in as the teacher before start, and the page extra names the kind of release the
        // screen opens with.
        loginAs(TEACHER);
        Intent intent = new Intent();
        intent.putExtra("page", page);
        return start(ReleaseActivity.class, intent);
    }

    private void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper idles (ButterKnife takes one click per looper turn). */
    private void click(View v) {
        v.performClick();
        idleFor(0);
    }

    private String submit(ReleaseActivity a) {
        // Returns the latest toast, so a submit that shows no new toast returns whichever toast
        // came before it.
        click(a.findViewById(R.id.btn_confirm_release));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks 乐器 / 钢琴 in the category screen the release screen opens, and hands its answer back. */
    private void pickCategory(ReleaseActivity release) {
        // The category field asks for a result; starting ChoiceClassifyActivity from that exact
        // intent lets receiveResult match the request later.
        click(release.findViewById(R.id.tv_choice_fabutype));
        ShadowActivity.IntentForResult asked = shadowOf(release).getNextStartedActivityForResult();
        ChoiceClassifyActivity choice = start(ChoiceClassifyActivity.class, asked.intent);
        // Categories load after start, so the test waits until the list exists and its adapter has
        // rows.
        waitFor(() -> choice.findViewById(R.id.fragment_browse_records_refresh_list) != null
                && ((PullToRefreshListView) choice.findViewById(R.id.fragment_browse_records_refresh_list))
                .getRefreshableView().getAdapter().getCount() > 0);
        ListView rows = ((PullToRefreshListView) choice.findViewById(R.id.fragment_browse_records_refresh_list)).getRefreshableView();
        View row = com.quadevan.sevenleafgrass.teacher.activity.LiveActivityTest.rows(rows).getView(0, null, rows);
        GridView grid = row.findViewById(R.id.gv_classify_list);
        // Tapping the first item of the first row's grid picks the category and finishes the
        // chooser; once its result is handed back, the field shows the chosen name.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(choice.isFinishing());
        shadowOf(release).receiveResult(asked.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertEquals("钢琴", ((TextView) release.findViewById(R.id.tv_choice_fabutype)).getText().toString());
    }

    @Test
    public void publishALiveThroughItsChecks() {
        ReleaseActivity a = release("直播");
        // An empty form is refused first, with the general missing-data toast.
        assertEquals("请填写相关资料", submit(a));
        set(a, R.id.et_input_title, "和声入门直播");
        set(a, R.id.et_input_content, "讲三和弦");
        pickCategory(a);
        // Checking the paid option makes the price required, and the next submit reports it before
        // any time check.
        click(a.findViewById(R.id.ctv_shoufei));
        set(a, R.id.tv_choice_start, "2001-01-01 10:00");
        set(a, R.id.tv_choice_end, "2030-01-01 12:00");
        assertEquals("请填写收费金额", submit(a));
        set(a, R.id.et_input_price, "19.9");
        // A start time in the past is refused and the start field is cleared, so it must be typed
        // again.
        assertEquals("开始时间不能小于当前时间，请重新选择", submit(a));
        assertEquals("", ((TextView) a.findViewById(R.id.tv_choice_start)).getText().toString());
        set(a, R.id.tv_choice_start, "2030-01-01 10:00");
        set(a, R.id.tv_choice_end, "2030-01-01 09:00");
        // An end before the start is refused; the checks come in the order price, start time, end
        // time.
        assertEquals("结束时间不能小于开始时间，请重新选择", submit(a));
        set(a, R.id.tv_choice_end, "2030-01-01 12:00");
        submit(a);
        // Publishing waits on the server, so the test waits for finish and then expects result
        // code 101 and the success toast.
        waitFor(a::isFinishing);
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The live is stored with type 0, the picked category's id 111, the price as typed and
        // sysUserId 2; time is 120, which matches the minutes from 10:00 to 12:00.
        JsonObject c = store().find("courses", "name", "和声入门直播");
        assertEquals("0", c.get("type").getAsString());
        assertEquals("111", c.get("couTypeId").getAsString());
        assertEquals("19.9", c.get("price").getAsString());
        assertEquals("120", c.get("time").getAsString());
        assertEquals("2", c.get("sysUserId").getAsString());
    }

    @Test
    public void publishAnOfflineCourseWithClassHoursAndPictures() throws Exception {
        ReleaseActivity a = release("直播");
        // The type dialog switches the release to offline through its offline button and OK, after
        // which the area layout is shown.
        click(a.findViewById(R.id.tv_choice_type));      // switch the type to offline
        AlertDialog type = (AlertDialog) ShadowDialog.getLatestDialog();
        type.getWindow().findViewById(R.id.btn_unline_cur).performClick();
        type.getWindow().findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_area).getVisibility());
        set(a, R.id.et_input_title, "暑期钢琴班");
        set(a, R.id.et_input_content, "每周两次");
        pickCategory(a);
        set(a, R.id.tv_choice_start, "2030-07-01 09:00");
        set(a, R.id.et_max_number, "10");
        set(a, R.id.tv_choice_area, "四川省-成都市-武侯区");
        set(a, R.id.et_input_address, "人民南路2号");

        // class hours: a row needs name, start and end
        click(a.findViewById(R.id.layout_add_classhour));
        // The class-hour screen refuses to save while its only row is still empty.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        ClshourAddActivity hours = start(ClshourAddActivity.class, asked.intent);
        click(hours.findViewById(R.id.btn_title_right2));
        assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
        ListView list = hours.findViewById(R.id.lv_score_list);
        // The screen opens with one blank row, read here as the list's first child view.
        View row = list.getChildAt(0);
        ((EditText) row.findViewById(R.id.et_input_coursesName)).setText("第一课");
        for (int id : new int[]{R.id.tv_choice_start, R.id.tv_choice_end}) {
            // Both time fields open the date pop-up, and pressing its OK sets the row's time; the
            // idle lets that land before the next pop-up is opened.
            row.findViewById(id).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            pop.getContentView().findViewById(R.id.btnOK).performClick();
            idleFor(600);
        }
        click(hours.findViewById(R.id.btn_title_right2));
        assertTrue(hours.isFinishing());
        // The class-hour result is handed back with code 101, the same code the other child
        // screens here finish with.
        shadowOf(a).receiveResult(asked.intent, 101, shadowOf(hours).getResultIntent());
        assertEquals("已添加", ((TextView) a.findViewById(R.id.tv_add_classhour)).getText().toString());
        // Class hours alone do not complete an offline course; without a picture, submit still
        // reports missing data.
        assertEquals("请填写相关资料", submit(a));   // no picture yet

        // a picture through the gallery picker, uploaded at once
        GridView pictures = a.findViewById(R.id.mgv_load);
        // Tapping the first tile opens GalleryPickActivity. It is built with setup so it runs its
        // start-up and issues its own pick request.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Intent gallery = shadowOf(a).getNextStartedActivity();
        GalleryPickActivity pick = Robolectric.buildActivity(GalleryPickActivity.class, gallery).setup().get();
        // A real 4x4 PNG is written so the picked file can be decoded and uploaded.
        File png = File.createTempFile("room", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // Choosing free makes the price 0, as the stored course shows later.
        click(a.findViewById(R.id.ctv_mianfei));
        // Until the upload's answer arrives, submit reports missing data, so the loop retries.
        // Each pass sets the past date again so every submit sees the same input, and the loop
        // ends once the past-date refusal appears.
        waitFor(() -> {                 // refused as incomplete until the upload's answer has come
            set(a, R.id.tv_choice_start, "2001-07-01 09:00");
            return "开课时间不能小于当前时间，请重新选择".equals(submit(a));
        });
        // The refused past date is cleared, so a future one is typed before the final submit.
        assertEquals("", ((TextView) a.findViewById(R.id.tv_choice_start)).getText().toString());
        set(a, R.id.tv_choice_start, "2030-07-01 09:00");
        submit(a);
        waitFor(a::isFinishing);
        JsonObject c = store().find("courses", "name", "暑期钢琴班");
        // The offline course is stored with type 2, price 0 from the free choice and an uploaded
        // headImg, and its class hour is found by the new course's id.
        assertEquals("2", c.get("type").getAsString());
        assertEquals("0", c.get("price").getAsString());
        assertTrue(c.get("headImg").getAsString().startsWith("uploadFile/"));
        assertEquals("第一课", store().find("classHours", "courseId", c.get("id").getAsString()).get("name").getAsString());
    }
}
