/*
 * Drives AddScoreActivity with one achievement row passed in as JSON, then checks three things:
 * the row is shown, deleting a picture shrinks its grid and the saved JSON, and a blank added row
 * blocks saving. startWithASavedRow seeds the screen and deleteFirstPicture taps and confirms. The
 * tests then read the list adapter, the toast and the result intent.
 */
package com.quadevan.sevenleafgrass.teacher.activity.apply;

import static com.quadevan.sevenleafgrass.teacher.activity.apply.ApplyTeacherActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddScoreActivityTest extends ServerTestCase {

    private AddScoreActivity startWithASavedRow() {
        // One saved row whose img field joins two upload paths with a comma; the screen builds its
        // rows from this JSON array given under the cengjiu extra.
        String saved = "[{\"name\":\"金奖\",\"achDate\":\"2015-01-01\",\"img\":"
                + "\"uploadFile/seed/a.png,uploadFile/seed/b.png\"}]";
        return start(AddScoreActivity.class, new Intent().putExtra("cengjiu", saved));
    }

    /** Taps the row's first picture and confirms its deletion. */
    private void deleteFirstPicture(ListView rows) {
        ((GridView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.mgv_load)).performItemClick(null, 0, 0);
        // The tap is expected to have opened a confirmation dialog, and the picture is removed
        // through its positive button; the idle afterwards lets the adapter change land before the
        // row is read again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
    }

    @Test
    public void reopensSavedRowsDeletesAPictureAndRefusesAnIncompleteRow() {
        AddScoreActivity score = startWithASavedRow();
        ListView rows = score.findViewById(R.id.lv_score_list);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("金奖", ((TextView) row.findViewById(R.id.et_input_scorename)).getText().toString());
        assertEquals("2015-01-01", ((TextView) row.findViewById(R.id.tv_score_time)).getText().toString());
        GridView pictures = row.findViewById(R.id.mgv_load);
        // Two saved paths give three tiles, so the grid holds one tile beyond the pictures; after
        // one deletion the count falls to two.
        assertEquals(3, pictures.getAdapter().getCount());

        deleteFirstPicture(rows);
        // A new row view is asked for, because the first one was built before the deletion and
        // still shows the old grid.
        View again = rows.getAdapter().getView(0, null, rows);
        assertEquals(2, ((GridView) again.findViewById(R.id.mgv_load)).getAdapter().getCount());

        // Adding a row takes the list from one row to two, and the new row is blank, so saving
        // shows the incomplete-data toast and the activity does not finish.
        click(score, R.id.ibtn_add_score);
        assertEquals(2, rows.getAdapter().getCount());
        click(score, R.id.btn_title_right2);
        assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
        assertFalse(score.isFinishing());
    }

    @Test
    public void aDeletedPictureIsNotSaved() {
        AddScoreActivity score = startWithASavedRow();
        ListView rows = score.findViewById(R.id.lv_score_list);
        deleteFirstPicture(rows);
        click(score, R.id.btn_title_right2);
        // Only the second path is left in img, with no leftover comma, so the deleted picture
        // never reaches the data extra handed back to the caller.
        assertEquals("[{\"name\":\"金奖\",\"achDate\":\"2015-01-01\",\"img\":\"uploadFile/seed/b.png\"}]",
                shadowOf(score).getResultIntent().getStringExtra("data"));
    }
}
