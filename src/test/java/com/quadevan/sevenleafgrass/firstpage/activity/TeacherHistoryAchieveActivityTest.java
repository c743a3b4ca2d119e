/*
 * Starts TeacherHistoryAchieveActivity for teacher 2 and waits for its two achievements. It then
 * checks the first row's content, award-time label and teacher name.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;

import org.junit.Test;

/** The teacher's achievements, newest first. */
public class TeacherHistoryAchieveActivityTest extends ServerTestCase {

    @Test
    public void listsTheTeachersAchievements() {
        Intent intent = new Intent().putExtra("teacherHeadImg", "").putExtra("teacherName", "李老师").putExtra("teacherId", "2");
        TeacherHistoryAchieveActivity a = start(TeacherHistoryAchieveActivity.class, intent);
        PullToRefreshListView list = a.findViewById(R.id.activity_refresh_list);
        // Casts to HeaderViewListAdapter without checking, so this list must always carry the
        // pull-to-refresh header or footer.
        ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 2);
        // Passes the list as the parent, so the row is built as it would be inside this list.
        View first = rows.getView(0, null, list.getRefreshableView());
        assertEquals("优秀音乐教师", ((TextView) first.findViewById(R.id.item_teacher_achieve_content)).getText().toString());
        assertEquals("获奖时间:2017-09-10", ((TextView) first.findViewById(R.id.item_teacher_achieve_gettime)).getText().toString());
        assertEquals("李老师", ((TextView) first.findViewById(R.id.item_teacher_achieve_username)).getText().toString());
    }
}
