/*
 * Maps Android permission names to Chinese labels and shows a dialog that tells the user which
 * permissions to enable, with a button that opens the app's system settings page. TipMust and
 * TipNeed differ only in the message prefix and in whether declining finishes the activity.
 * ContainsPermission and CheckPermission compare the result of A.checkCallingOrSelfPermission with
 * PERMISSION_GRANTED.
 */
package com.garteza.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.garteza.util.A;
import com.garteza.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PermissionHelper {

    /**
     * Read and write storage share one label, so they collapse into a single entry in
     * TipPermission's set.
     */
    private static final Map<String, String> Permissions = new HashMap<>();

    static {
        Permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间");
        Permissions.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储空间");
        Permissions.put(Manifest.permission.CAMERA, "启动相机");
        Permissions.put(Manifest.permission.CALL_PHONE, "拨打电话");
        Permissions.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        Permissions.put(Manifest.permission.READ_CONTACTS, "读取通信录");
        Permissions.put(Manifest.permission.READ_PHONE_STATE, "本机识别码");
        Permissions.put(Manifest.permission.ACCESS_FINE_LOCATION, "城市定位(天气预报)");
        Permissions.put(Manifest.permission.ACCESS_COARSE_LOCATION, "搜索周围的蓝牙设备");
    }

    public static void TipMust(final Activity context, String... permissions) {
        TipPermission(context, true, permissions);
    }

    public static void TipNeed(final Activity context, String... permissions) {
        TipPermission(context, false, permissions);
    }

    /**
     * The negative button finishes the activity only when mustHave is true; both buttons cancel
     * the dialog themselves because SuperDialog clicks do not dismiss it.
     */
    private static void TipPermission(final Activity context, final boolean mustHave, String... permissions) {
        Set<String> set = new HashSet<>();
        // The HashSet drops duplicate labels and gives no fixed order. A permission absent from
        // the map contributes a null label.
        for (String p : permissions) {
            set.add(Permissions.get(p));
        }
        String s = StringUtil.join("、", set);
        String msg = new StringBuilder(mustHave ? "应用缺少必要的权限！ " : "为了功能的正常使用，")
                .append("必须开启").append(s).append("权限\n")
                .append("步骤：\n")
                .append("1.点击权限管理\n")
                .append("2.开启").append(s).append("权限").toString();
        new SuperDialog(context)
                .title("权限设置")
                .message(msg)
                .posListener(new SuperDialog.OnDialogPositiveListener() {
                    @Override
                    public void onPositiveClick(AlertDialog dialog) {
                        // Builds a package URI from A.getPackageName() to open this app's details
                        // settings screen.
                        Uri packageURI = Uri.parse("package:" + A.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        context.startActivity(intent);
                        dialog.cancel();
                    }
                })
                .negListener(new SuperDialog.OnDialogNegativeListener() {
                    @Override
                    public void onNegativeClick(AlertDialog dialog) {
                        dialog.cancel();
                        if (mustHave) {
                            context.finish();
                        }
                    }
                })
                .create();
    }

    public static boolean ContainsPermission(String... permissions) {

        // Starting at true means an empty argument list yields true. The non-short-circuit & still
        // checks every permission.
        boolean result = true;
        for (String permission : permissions) {
            result = result & CheckPermission(permission);
        }
        return result;
    }

    public static boolean CheckPermission(String permission) {

        return PackageManager.PERMISSION_GRANTED == A.checkCallingOrSelfPermission(permission);
    }
}
