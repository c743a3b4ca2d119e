/*
 * Logs in the student and opens MyPostActivity's first pager page, which lists the student's own
 * posts. It deletes the newest post through the confirmation dialog, then checks that the list
 * reloads without it and that the store no longer holds it.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.mycenter.activity.MyPostActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Deleting one's own post from "my posts": confirm, the server removes it, the list reloads. */
public class TopicFragmentTest extends ServerTestCase {

    @Test
    public void studentDeletesOwnPost() {
        loginAs(STUDENT);
        MyPostActivity a = start(MyPostActivity.class, new Intent());
        ViewPager pager = a.findViewById(R.id.vp_list);
        // Item 0 is the page shown at start, so no pager move is needed before reading its view.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ListView list = f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        ListAdapter wrapped = list.getAdapter();
        ListAdapter rows = wrapped instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) wrapped).getWrappedAdapter() : wrapped;
        waitFor(() -> rows.getCount() == 3); // posts 4, 3 and 1, newest first
        View first = rows.getView(0, null, list);
        assertEquals("素描考级要准备什么", ((TextView) first.findViewById(R.id.item_topic_title)).getText().toString());
        // The delete button is visible because these posts are the logged-in student's own.
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_topic_delete).getVisibility());

        first.findViewById(R.id.item_topic_delete).performClick();
        // Nothing is sent until the dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getCount() == 2);
        // The store check confirms the server removed post 4, not just the row.
        assertEquals(0, store().count("forums", "id", "4"));
        // After the reload the next newest post moves to the top.
        assertEquals("今天的水彩作业", ((TextView) rows.getView(0, null, list).findViewById(R.id.item_topic_title)).getText().toString());
    }
}
