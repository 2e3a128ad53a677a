/*
 * Keeps one waiting callback per permission name and asks the platform for runtime permissions
 * under one fixed request code. When the answer arrives, each permission's callback is taken out
 * of the map and given a Permission saying whether it was granted. Callers must register a
 * callback with setSubjectForPermission before calling requestPermissions, because a result with
 * no callback waiting is dropped. The granted and policy-revoked checks go through the hosting
 * activity, so they need the fragment attached.
 */
package com.garteza.permission;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garteza.util.L;

import java.util.HashMap;
import java.util.Map;

/**
 * Headless fragment that asks for permissions and hands each result to the callback registered for
 * that permission.
 */
public class PermissionFragment extends Fragment {
    /**
     * Results that carry any other request code are ignored, so they never reach the callbacks.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 42;
    /**
     * Keyed by permission name, so a second registration for the same name replaces the first and
     * only the latest callback hears the result.
     */
    private final Map<String, PermissionCallback> subjects = new HashMap<>();
    private boolean logging;

    /**
     * Fragment.requestPermissions exists only from API 23; TargetApi silences the lint check but
     * does not guard the call.
     */
    @TargetApi(Build.VERSION_CODES.M)
    void requestPermissions(String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE) return;
        // The new array holds only false, and the three-argument overload never reads it.
        onRequestPermissionsResult(permissions, grantResults, new boolean[permissions.length]);
    }

    /**
     * Each permission's callback is called once and then forgotten, so it can be asked for again.
     */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] shouldShowRequestPermissionRationale) {
        // grantResults is read at the same index as permissions, so it must be at least as long.
        // An empty permissions array, which the platform sends when a request is interrupted,
        // calls no callback.
        for (int i = 0; i < permissions.length; i++) {
            log("onRequestPermissionsResult " + permissions[i]);
            // The callback is removed before it runs, so a callback that registers again for the
            // same permission stays in place for the next request.
            PermissionCallback subject = subjects.remove(permissions[i]);
            if (subject != null) {
                subject.call(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isGranted(String permission) {
        // getActivity() is null while the fragment is detached, so this check only works while it
        // is attached.
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevoked(String permission) {
        // Asks the package manager whether a device policy has revoked the permission for this
        // app's own package.
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    /**
     * Null when no callback is waiting, which includes the time after that permission's result has
     * been delivered.
     */
    public PermissionCallback getSubjectByPermission(String permission) {
        return subjects.get(permission);
    }

    public void setSubjectForPermission(String permission, PermissionCallback subject) {
        subjects.put(permission, subject);
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    void log(String message) {
        if (logging) {
            // L joins its arguments with no separator, so the logged line is "PermissionFragment "
            // followed by the message, under the tag L.
            L.d("PermissionFragment ", message);
        }
    }
}
