/*
 * Helpers shared by the home-tab tests, on top of ServerTestCase. They read private fields by
 * reflection, bind list rows through their adapter, and take the next started Intent while
 * skipping runtime permission requests.
 */
package com.quadevan.sevenleafgrass.firstpage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quadevan.sevenleafgrass.ServerTestCase;

import java.lang.reflect.Field;

/** Shared steps of the home-tab tests. */
public abstract class HomeTestCase extends ServerTestCase {

    /** A private field of the app's object (a listener that only a gesture would reach). */
    protected static Object field(Object o, String name) throws Exception {
        // Walks up the class chain because the field may be declared in a superclass. Once the
        // chain ends in null, it throws NoSuchFieldException.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Row i of a list, bound by its adapter as the list would. */
    protected static View row(ListView list, int i) {
        // Passing null as convertView makes the adapter build a new row, so the row reflects the
        // adapter's current data.
        return list.getAdapter().getView(i, null, list);
    }

    /** The next screen started from the activity (the permission request is no screen of the app). */
    protected static Intent next(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** The next screen started, once an answer from the server has started it. */
    protected Intent awaitNext(Activity from) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the Intent it found, because a lambda cannot
        // assign a local variable.
        waitFor(() -> (next[0] = next(from)) != null);
        return next[0];
    }

    protected static String nextName(Activity from) {
        Intent next = next(from);
        return next == null ? null : next.getComponent().getClassName();
    }
}
