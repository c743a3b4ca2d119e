/*
 * Shared helpers for the user centre tests. They follow the intents a screen starts and read rows
 * of pull-to-refresh lists through their adapters. They also tap rows and find a fragment's list
 * or the open dialog. Each helper that clicks or taps then idles the main looper. Lookups that can
 * come too early, such as next, listOf and dialog, return null instead of failing, so callers can
 * poll them inside waitFor.
 */
package com.quadevan.sevenleafgrass.mycenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.ServerTestCase;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Base of the user centre tests. ButterKnife's click listener ignores clicks until a task it posts
 * has run, so every click here is followed by running the main looper, and so is the end of a test.
 */
public abstract class CentreTestCase extends ServerTestCase {

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that a screen started (intents without a component are skipped). */
    protected static Intent next(Activity from) {
        Intent i;
        do {
            // Each call takes the next recorded start off the queue. Starts without a component
            // are skipped until one with a component is found or the queue is empty, which gives
            // null.
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    protected static String nextName(Activity from) {
        Intent i = next(from);
        // Null here means no screen was started, so the caller can assert on a missing start
        // without catching an exception.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The rows of a pull-to-refresh list, without its header and footer. */
    protected static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // For example, an adapter count of 5 with one header and one footer gives 3 rows; a list
        // whose adapter isn't set yet counts as 0.
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i of a list, as its adapter makes it. */
    protected static View row(ListView list, int i) {
        // Passing null as the convert view asks the adapter for a view of its own instead of a
        // recycled one. Index i is shifted past the header views, the same way tapRow does it.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Taps row i of a list. */
    protected static void tapRow(ListView list, int i) {
        int p = i + list.getHeaderViewsCount();
        // The header-shifted position is passed both as the position and as the id, so the
        // listener sees the same numbers a real tap on that row would give.
        list.performItemClick(row(list, i), p, p);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The pull-to-refresh list of the first fragment of the given type among those of a manager. */
    protected static ListView listOf(FragmentManager fm, Class<? extends Fragment> type, int listId) {
        for (Fragment f : fm.getFragments()) {
            // Fragments whose view isn't created yet are passed over, so the method keeps
            // returning null until the page has been laid out.
            if (type.isInstance(f) && f.getView() != null) {
                return ((PullToRefreshListView) f.getView().findViewById(listId)).getRefreshableView();
            }
        }
        return null;
    }

    /** The latest shown dialog other than a loading dialog, or null. */
    protected static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The scan runs from the newest dialog back. ProgressDialog extends AlertDialog, so it has
        // to be excluded by name. Dialogs already dismissed are skipped, so a closed dialog is
        // never returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }
}
