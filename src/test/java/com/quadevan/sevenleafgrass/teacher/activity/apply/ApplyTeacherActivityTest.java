/*
 * Walks a student through the four teacher-application screens and checks the audit the server
 * keeps. The steps are working date and company, then address, then achievements and labels, then
 * two ID photos. Each screen is started from the Intent the previous one launched, so earlier
 * answers travel forward as extras. The child screens opened along the way are driven by
 * pickIdPhoto and addAchievement. Their answers go back through receiveResult. The static helpers
 * click, type, text, okOnPopup and picture are also used by the other tests in this package.
 */
package com.quadevan.sevenleafgrass.teacher.activity.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.yancy.gallerypick.activity.GalleryPickActivity;
import com.yu.picture.PictureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/** The four steps of applying to be a teacher, with the achievements and the ID photos uploaded. */
public class ApplyTeacherActivityTest extends ServerTestCase {

    /**
     * The click's posted work, such as a toast or an adapter change, runs while the main looper
     * idles for 10 ms, so callers can assert straight after.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Sets the text straight on the view, date fields included, so a test can enter dates such as
     * far-future ones that the pop-up pickers would not give.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses OK on the date or city pop-up shown last. */
    static void okOnPopup(boolean city) {
        // Works on the application's latest PopupWindow. The date pop-up's OK is found by id. The
        // city pop-up's OK is reached by position, as the third child of its first child group, so
        // a change to that layout moves the index.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        (city ? ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(2) : content.findViewById(R.id.btnOK)).performClick();
    }

    static Uri picture(String name) throws Exception {
        // Writes a real 8x8 RGB PNG to the temp directory, with nanoTime in the name so each call
        // gets its own file, and deletes it when the JVM exits.
        File file = new File(System.getProperty("java.io.tmpdir"), name + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        file.deleteOnExit();
        return Uri.fromFile(file);
    }

    /** Picks a photo in PictureActivity (opened by the screen) and waits for its upload. */
    void pickIdPhoto(Activity screen, int tile) throws Exception {
        click(screen, tile);
        // The photo tile launches PictureActivity; the test starts it from that captured intent
        // and drives it as its own activity.
        PictureActivity picker = start(PictureActivity.class, shadowOf(screen).getNextStartedActivity());
        click(picker, R.id.picture_album);
        // The album button asks for a result, and the test answers that very request with a temp
        // PNG; clearing the picker's queue afterwards keeps leftover launches out of later reads.
        Intent album = shadowOf(picker).peekNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture("id")));
        shadowOf(picker).clearNextStartedActivities();
        // Picking starts an upload behind a dialog, and the photo counts as uploaded once the
        // latest dialog is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Fills the one row of AddScoreActivity, picks a picture through GalleryPick, uploads it and saves. */
    Intent addAchievement(Intent open) throws Exception {
        AddScoreActivity score = start(AddScoreActivity.class, open);
        ListView rows = score.findViewById(R.id.lv_score_list);
        View row = rows.getAdapter().getView(0, null, rows);
        click(score, R.id.ibtn_add_score);
        // Adding a row before the only row is filled is refused with the incomplete-data toast, so
        // validation is checked before the row is completed.
        assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
        ((TextView) row.findViewById(R.id.et_input_scorename)).setText("全国舞蹈大赛金奖");
        // The date field opens the date pop-up, and pressing OK keeps its default selection, which
        // the main test expects to be today.
        row.findViewById(R.id.tv_score_time).performClick();
        okOnPopup(false);
        GridView grid = row.findViewById(R.id.mgv_load);
        // Tapping tile 0 of the row's empty grid launches GalleryPickActivity, which the test
        // starts from the score screen's next intent.
        grid.performItemClick(null, 0, 0);
        GalleryPickActivity gallery = start(GalleryPickActivity.class, shadowOf(score).getNextStartedActivity());
        Intent pick = shadowOf(gallery).peekNextStartedActivityForResult().intent;
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("prize")));
        shadowOf(gallery).clearNextStartedActivities();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Saving the filled row finishes the screen with result code 101 and a result intent,
        // which the caller feeds back to step three.
        click(score, R.id.btn_title_right2);
        assertTrue(score.isFinishing());
        assertEquals(101, shadowOf(score).getResultCode());
        return shadowOf(score).getResultIntent();
    }

    @Test
    public void appliesInFourStepsAndTheServerKeepsTheAudit() throws Exception {
        loginAs(STUDENT);
        ApplyTeacherActivity one = start(ApplyTeacherActivity.class, new Intent());
        click(one, R.id.tv_start_time);
        okOnPopup(false);
        // Formatted with the same yyyy-MM-dd pattern the field shows, so the pop-up's default is
        // compared with the current date.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(one, R.id.tv_start_time));
        type(one, R.id.et_input_company, "成都舞蹈学校");
        click(one, R.id.btn_one_setup);

        // Each step starts from its predecessor's launched Intent, so company, date and address
        // reach the final submission as extras.
        ApplyTeacherTwoActivity two = start(ApplyTeacherTwoActivity.class, shadowOf(one).getNextStartedActivity());
        click(two, R.id.tv_select_address);
        okOnPopup(true);
        String area = text(two, R.id.tv_select_address);
        // The city pop-up's default is not fixed here, so only a value longer than two characters
        // is required; later it must equal the stored houseAddress.
        assertTrue(area.length() > 2);
        type(two, R.id.et_input_address, "青羊区1号");
        click(two, R.id.btn_two_setup);

        ApplyTeacherThreeActivity three = start(ApplyTeacherThreeActivity.class, shadowOf(two).getNextStartedActivity());
        click(three, R.id.tv_input_score);
        // Step three asks for AddScoreActivity's result. The test runs that screen itself and
        // returns its code and intent, after which the field shows the added mark.
        Intent open = shadowOf(three).peekNextStartedActivityForResult().intent;
        shadowOf(three).receiveResult(open, 101, addAchievement(open));
        assertEquals("已添加", text(three, R.id.tv_input_score));
        type(three, R.id.et_input_lable, "舞蹈,编舞");
        click(three, R.id.btn_three_setup);

        ApplyTeacherFourActivity four = start(ApplyTeacherFourActivity.class, shadowOf(three).getNextStartedActivity());
        pickIdPhoto(four, R.id.iv_upload_left);
        // With only the first ID photo uploaded, submitting is refused; both photos are needed
        // before the fourth step moves on.
        click(four, R.id.btn_four_setup);
        assertEquals("请完善相关资料", ShadowToast.getTextOfLatestToast());
        pickIdPhoto(four, R.id.iv_upload_right);
        click(four, R.id.btn_four_setup);
        // Submitting waits on the server, so the test polls until step four has launched something
        // and then checks it is MainActivity.
        waitFor(() -> shadowOf(four).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(four).getNextStartedActivity().getComponent().getClassName());

        // The stored audit for user 1 must hold every answer from the four steps, with state 0 and
        // uploaded paths in the image fields.
        JsonObject audit = store().find("users", "id", "1").getAsJsonObject("audit");
        assertEquals("0", audit.get("state").getAsString());
        assertEquals(today, audit.get("workingDate").getAsString());
        assertEquals("成都舞蹈学校", audit.get("workingCompany").getAsString());
        assertEquals(area, audit.get("houseAddress").getAsString());
        assertEquals("舞蹈,编舞", audit.get("certificationLabel").getAsString());
        assertTrue(audit.get("identityCardDown").getAsString().startsWith("uploadFile/"));
        JsonObject achievement = audit.getAsJsonArray("hisAchievement").get(0).getAsJsonObject();
        assertEquals("全国舞蹈大赛金奖", achievement.get("name").getAsString());
        assertEquals(today, achievement.get("achDate").getAsString());
        assertTrue(achievement.get("img").getAsString().startsWith("uploadFile/"));
        // The saved achievement may not carry a pathsList member; only its name, date and img
        // string are expected on the server.
        assertTrue(!achievement.has("pathsList"));
    }

    /**
     * Starts each step alone with just one answer missing and checks that it refuses, shows its
     * toast and launches nothing.
     */
    @Test
    public void eachStepRefusesMissingOrFutureData() {
        loginAs(STUDENT);
        ApplyTeacherActivity one = start(ApplyTeacherActivity.class, new Intent());
        type(one, R.id.et_input_company, "成都舞蹈学校");
        click(one, R.id.btn_one_setup);
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        // A future date typed straight into the field passes the missing-data check but is then
        // refused by the date check.
        type(one, R.id.tv_start_time, "2999-01-01");
        click(one, R.id.btn_one_setup);
        assertEquals("选择的时间不能大于当前时间", ShadowToast.getTextOfLatestToast());

        // Steps two and three are started directly with the extras step one would pass, startTime
        // and comp, so each can be checked alone.
        Intent extras = new Intent().putExtra("startTime", "2010-01-01").putExtra("comp", "c");
        ApplyTeacherTwoActivity two = start(ApplyTeacherTwoActivity.class, extras);
        type(two, R.id.et_input_address, "青羊区1号");
        click(two, R.id.btn_two_setup);
        // No area was picked from the city pop-up, so the address detail alone is refused.
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());

        ApplyTeacherThreeActivity three = start(ApplyTeacherThreeActivity.class, extras);
        type(three, R.id.et_input_lable, "舞蹈");
        click(three, R.id.btn_three_setup);
        // No achievement was added, so the label alone is refused.
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        // A null next intent on each step shows that none of the refused steps moved on.
        assertEquals(null, shadowOf(one).getNextStartedActivity());
        assertEquals(null, shadowOf(two).getNextStartedActivity());
        assertEquals(null, shadowOf(three).getNextStartedActivity());
    }
}
