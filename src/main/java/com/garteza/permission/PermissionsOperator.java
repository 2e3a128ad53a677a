/*
 * Requests runtime permissions through a PermissionFragment attached to the activity under a fixed
 * tag, reusing it if already present. Callers chain Create, need and request, and need must come
 * first because request iterates the stored array. request keeps only the permissions that are
 * neither granted nor revoked and have no pending callback. It registers one shared callback for
 * them and asks the fragment to request them. Once every requested permission has answered, the
 * callback reports the denied ones via lack.
 */
package com.garteza.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionsOperator {
    private static final String TAG = "PermissionsOperator";
    private PermissionFragment fragment;
    private String[] permissions;

    private PermissionsOperator(Activity activity) {
        fragment = getPermissionsFragment(activity);
    }

    public static PermissionsOperator Create(Activity activity) {
        return new PermissionsOperator(activity);
    }

    private PermissionFragment getPermissionsFragment(Activity activity) {
        PermissionFragment permissionsFragment = findPermissionsFragment(activity);
        boolean isNewInstance = permissionsFragment == null;
        if (isNewInstance) {
            permissionsFragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .add(permissionsFragment, TAG)
                    .commitAllowingStateLoss();
            // Runs the add at once, so a later Create on the same activity finds this fragment by
            // tag instead of adding a second one.
            fragmentManager.executePendingTransactions();
        }
        return permissionsFragment;
    }

    private PermissionFragment findPermissionsFragment(Activity activity) {
        return (PermissionFragment) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    public void setLogging(boolean enable) {
        fragment.setLogging(enable);
    }

    public PermissionsOperator need(final String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(final PermissionResult callback) {
        List<String> unrequestedPermissions = new ArrayList<>();
        // One instance is shared by every permission requested in this call; its counter and
        // denied list accumulate across their results.
        PermissionCallback subject = new PermissionCallback() {
            private int i = 0;
            private boolean grant = true;
            private List<String> needTip = new ArrayList<>();

            @Override
            public void call(Permission data) {
                i++;
                grant = grant && data.granted;
                if (!data.granted) {
                    needTip.add(data.name);
                }
                // The list size is read when results arrive, after the loop below has filled it.
                // E.g. with two requested permissions, lack fires on the second answer.
                if (i == unrequestedPermissions.size()) {
                    callback.lack(needTip.toArray(new String[needTip.size()]));
                }
            }
        };
        for (String permission : this.permissions) {
            // Skips permissions that are granted, revoked, or still awaiting a result from an
            // earlier request.
            if (!isGranted(permission) && !isRevoked(permission) && fragment.getSubjectByPermission(permission) == null) {
                unrequestedPermissions.add(permission);
                fragment.setSubjectForPermission(permission, subject);
            }
        }
        if (!unrequestedPermissions.isEmpty()) {
            String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            requestPermissionsFromFragment(unrequestedPermissionsArray);
        } else {
            // With nothing to request, lack is called at once with no denied permissions.
            callback.lack();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestPermissionsFromFragment(String[] permissions) {
        fragment.log("requestPermissionsFromFragment " + TextUtils.join(", ", permissions));
        fragment.requestPermissions(permissions);
    }

    public boolean isGranted(String permission) {
        // Below Android M permissions are granted at install, so this returns true and isRevoked
        // returns false.
        return !isMarshmallow() || fragment.isGranted(permission);
    }

    public boolean isRevoked(String permission) {
        return isMarshmallow() && fragment.isRevoked(permission);
    }

    boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    void onRequestPermissionsResult(String permissions[], int[] grantResults) {
        // Passes a new all-false array as the third argument.
        fragment.onRequestPermissionsResult(permissions, grantResults, new boolean[permissions.length]);
    }
}
