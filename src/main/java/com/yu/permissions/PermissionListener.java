package com.yu.permissions;

/** The outcome of {@link PermissionsUtil#requestPermission}. */
public interface PermissionListener {
    /** The permissions that were granted. */
    void permissionGranted(String[] permissions);

    /** The permissions that were refused. */
    void permissionDenied(String[] permissions);
}
