/*
 * Chooses the permissions by API level. A request always asks for all of them together, and a
 * check reports true while any one is not granted.
 */
package com.slideshow.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/** Checks and asks for the permissions to read the gallery's images and the songs. */
public class PermissionChecker {
    public final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    public String[] permissions() {
        // From API 33, reading images and audio needs two separate media permissions instead of
        // one storage read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public boolean isPermissionRequired() {
        for (String permission : permissions()) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void requestPermission() {
        // Request code 1 comes back in the activity's permission result callback.
        activity.requestPermissions(permissions(), 1);
    }
}
