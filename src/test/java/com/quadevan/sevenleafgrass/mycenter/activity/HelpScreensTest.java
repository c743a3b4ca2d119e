/*
 * Checks three screens that load their content from the test server: feedback, the FAQ list and
 * about us. Feedback needs at least one tag and some text. Each missing part gets the same toast
 * on the device and writes nothing to the store. A complete form saves one row and closes the
 * screen. The FAQ and about-us tests only wait until the server's content shows.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.mycenter.CentreTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Feedback, FAQ and about us, opened from the settings screen. */
public class HelpScreensTest extends CentreTestCase {

    @Test
    public void feedbackNeedsATagAndTextThenIsStored() {
        loginAs(STUDENT);
        FeedBackActivity a = start(FeedBackActivity.class, new Intent());
        ViewGroup tags = a.findViewById(R.id.tf_sku_group);
        // The four tag views are added only once the server's tag list has arrived, so the test
        // waits for them before tapping.
        waitFor(() -> tags.getChildCount() == 4);
        EditText content = a.findViewById(R.id.activity_feedback_content);
        content.setText("视频加载慢");
        click(a.findViewById(R.id.activity_feedback_submit));
        // Text without any chosen tag gets the same toast as empty text.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        // Tags 0 and 2 are tapped, so the stored label must join exactly those two, with a comma,
        // in tap order.
        click(tags.getChildAt(0));
        click(tags.getChildAt(2));
        content.setText("");
        click(a.findViewById(R.id.activity_feedback_submit));
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        // Tags without text are refused on the device as well, and the feedback table stays empty.
        assertTrue(store().rows("feedbacks").isEmpty());

        content.setText("视频加载慢");
        click(a.findViewById(R.id.activity_feedback_submit));
        waitFor(a::isFinishing);
        JsonObject row = store().rows("feedbacks").get(0);
        // The field name lable is the name the stored row uses.
        assertEquals("功能建议,课程内容", row.get("lable").getAsString());
        assertEquals("视频加载慢", row.get("content").getAsString());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faqListsTheQuestions() {
        FinalQuestionActivity a = start(FinalQuestionActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.activity_refresh_list)).getRefreshableView();
        // At least three entries must arrive from the server; the adapter count is read as is,
        // without removing headers or footers.
        waitFor(() -> list.getAdapter().getCount() >= 3);
        assertFalse(list.getAdapter().isEmpty());
    }

    @Test
    public void aboutUsShowsTheServiceTexts() {
        AboutUsActivity a = start(AboutUsActivity.class, new Intent());
        TextView server = a.findViewById(R.id.tv_server_content);
        // The service text comes from the server, so only its opening words are matched; the
        // version label only has to start with V.
        waitFor(() -> server.getText().toString().startsWith("平台提供"));
        assertEquals("请遵守社区规范，文明发言。", ((TextView) a.findViewById(R.id.tv_know_content)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.activity_about_us_version)).getText().toString().startsWith("V"));
    }
}
