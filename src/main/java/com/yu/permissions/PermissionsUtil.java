/*
 * Checks and requests run-time permissions. hasPermission is true only when every permission is
 * granted. requestPermission answers at once when all are held; otherwise it adds a
 * PermissionFragment to the activity. The fragment asks once in onCreate, splits the answer into
 * granted and denied names for the listener, and removes itself. The listener and permissions are
 * passed in fields rather than fragment arguments, so a fragment recreated by the system has
 * neither and removes itself without asking.
 */
package com.yu.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and asks for run-time permissions. The request runs in a view-less fragment added to the
 * calling screen, which hands the user's answer to the listener itself, so the screen needs no
 * result callback of its own.
 */
public class PermissionsUtil {

    /**
     * Every request fragment is added under this one tag, so several can coexist and none is
     * looked up by it.
     */
    private static final String TAG = "com.yu.permissions";

    public static boolean hasPermission(Context context, String... permissions) {
        // An empty list leaves the loop at once, so the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for {@code permissions} from {@code context}, a FragmentActivity; when all are held
     * already the listener hears so at once.
     */
    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        if (hasPermission(context, permissions)) {
            // The listener receives the full array asked for, and permissionDenied is not called.
            listener.permissionGranted(permissions);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Asks once, reports the answer and removes itself. */
    public static class PermissionFragment extends Fragment {

        private PermissionListener listener;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // recreated after the screen was: nobody is waiting for the answer any more
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The request code is fixed because each fragment handles only its own single request.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // names and results are parallel arrays, so index i of each refers to the same
            // permission.
            for (int i = 0; i < names.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            if (!granted.isEmpty()) {
                // When some permissions are granted and others denied, the listener hears both,
                // with the granted call first.
                listener.permissionGranted(granted.toArray(new String[0]));
            }
            // Android returns empty arrays when the request is interrupted. That case is reported
            // as a denial with an empty array so the listener always hears something.
            if (!denied.isEmpty() || names.length == 0) {
                listener.permissionDenied(denied.toArray(new String[0]));
            }
            // The fragment removes itself after answering, so it does not stay attached to the
            // activity.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
