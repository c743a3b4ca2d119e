/*
 * Walks through posting a topic. The chooser's result sets the topic, then a send without a
 * picture is refused with a toast. A picture is then added through the gallery picker, and the
 * test waits for the upload dialog to close. The final send finishes the activity with result 101
 * and stores a forum row with the chosen type and an uploaded image path.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Posting a topic: choose its type, title, content and a picture (uploaded), then send. */
public class EditPostActivityTest extends ServerTestCase {

    @Test
    public void postATopicWithAPicture() throws Exception {
        loginAs(STUDENT);
        EditPostActivity a = start(EditPostActivity.class, new Intent());
        a.findViewById(R.id.activity_edit_post_choose_layout).performClick();
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals("发帖", choose.getStringExtra("title"));
        // Delivers the chooser's answer with request code 101, as if the chooser had returned the
        // topic name and id.
        shadowOf(a).receiveResult(choose, 101, new Intent().putExtra("chooseTopic", "考级交流").putExtra("chooseTopicId", "3"));
        assertEquals("考级交流", ((TextView) a.findViewById(R.id.activity_edit_post_choose_topic)).getText().toString());
        idleFor(10); // ButterKnife takes one click per main-looper turn
        ((EditText) a.findViewById(R.id.ed_title)).setText("三级通过了");
        ((EditText) a.findViewById(R.id.ed_content)).setText("谢谢大家");
        a.findViewById(R.id.send_btn).performClick();
        // Title and content are filled, but the missing picture still blocks sending.
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast()); // no picture yet
        idleFor(10);

        // A temporary file that the picker's result URI points to.
        File png = File.createTempFile("pick", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        GridView grid = a.findViewById(R.id.gridview_img);
        // Position 0 is the add cell while no picture has been chosen.
        grid.performItemClick(null, 0, 0); // the add cell
        // Builds the picker from the intent the activity started. The picker then starts its own
        // activity for a result, and that result carries the file URI back to it.
        GalleryPickActivity picker = Robolectric.buildActivity(GalleryPickActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // Grid count 2 means one picture plus the add cell.
        assertEquals(2, grid.getAdapter().getCount()); // the picture and the add cell

        // The dialog is captured right after picking. Waiting for it to close ensures the upload
        // has finished before sending.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());
        a.findViewById(R.id.send_btn).performClick();
        waitFor(a::isFinishing);
        // The activity finishes with result code 101.
        assertEquals(101, shadowOf(a).getResultCode());
        JsonObject post = store().find("forums", "title", "三级通过了");
        assertEquals("3", post.get("forumTypeId").getAsString());
        // The stored image path must come from the upload, which places it under uploadFile/.
        assertTrue(post.get("img").getAsString().startsWith("uploadFile/"));
    }
}
