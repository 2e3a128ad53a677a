/*
 * Tests PermissionsOperator, PermissionHelper and SuperDialog on an Activity under Robolectric,
 * which records a runtime permission request as an activity started for result. asked reads the
 * requested names from that intent and, when given results, sends them back as the answer, and
 * that answer drives the callback under test. The dialog tests press buttons on the latest shown
 * AlertDialog and check the intents it starts and whether the activity finishes.
 */
package com.garteza;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.Settings;
import android.widget.TextView;

import com.garteza.permission.PermissionHelper;
import com.garteza.permission.PermissionsOperator;
import com.garteza.permission.SuperDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionTest extends AppCase {
    /**
     * CAMERA is granted through the shadow application only in the tests that need it granted.
     */
    private static final String CAMERA = Manifest.permission.CAMERA, LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity with no
     * started intents yet.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private List<String[]> request(String... permissions) {
        List<String[]> lacks = new ArrayList<>();
        // Each entry is the array from one lack call; an empty list means no answer yet.
        PermissionsOperator.Create(activity).need(permissions).request(lacks::add);
        return lacks;
    }

    /** The permissions asked for in the last request, which the framework then answers with results. */
    private String[] asked(int... results) {
        // Peek leaves the intent queued, so a later call with results can still take it.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // With no results the request is only inspected and left unanswered.
        if (results.length > 0) {
            Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            // Hands the answer back against the same request intent, as the system would after the
            // user chose.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        }
        return asked;
    }

    @Test
    public void operatorAsksOnlyForMissingPermissionsAndReportsTheRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        List<String[]> lacks = request(CAMERA, LOCATION);
        // CAMERA is already granted, so only LOCATION is asked for, and lack is not called until
        // the answer comes.
        assertArrayEquals(new String[]{LOCATION}, asked());
        assertTrue(lacks.isEmpty());
        asked(PackageManager.PERMISSION_DENIED);
        // The denied LOCATION is reported as lacking.
        assertArrayEquals(new String[]{LOCATION}, lacks.get(0));

        lacks = request(LOCATION, Manifest.permission.RECORD_AUDIO);
        // LOCATION is granted and RECORD_AUDIO denied; the single lack call names only
        // RECORD_AUDIO.
        asked(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, lacks.get(0));
        assertEquals(1, lacks.size());
    }

    @Test
    public void nothingToAskReportsNoLackAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        List<String[]> lacks = request(CAMERA);
        // Nothing is missing, so nothing is requested and lack is called at once with an empty
        // array.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        assertEquals(0, lacks.get(0).length);
        assertTrue(PermissionHelper.ContainsPermission(CAMERA));
        // ContainsPermission is true only when every permission given is granted.
        assertFalse(PermissionHelper.ContainsPermission(CAMERA, LOCATION));
        assertFalse(PermissionHelper.CheckPermission(LOCATION));
    }

    @Test
    public void tipMustNamesThePermissionOpensSettingsOrFinishes() {
        PermissionHelper.TipMust(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("应用缺少必要的权限！ 必须开启存储空间权限\n步骤：\n1.点击权限管理\n2.开启存储空间权限",
                shadowOf(dialog).getMessage().toString());
        // The positive button opens this package's app details settings and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:org.garranix.garranix", settings.getDataString());
        assertFalse(dialog.isShowing());

        PermissionHelper.TipNeed(activity, CAMERA);
        // In TipNeed the negative button leaves the activity running; in TipMust it finishes the
        // activity (801).
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
        PermissionHelper.TipMust(activity, CAMERA);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void superDialogBuildsFromItsParts() {
        TextView content = new TextView(activity);
        List<String> clicks = new ArrayList<>();
        new SuperDialog(activity).title("标题").contentView(content).posBtInfo("好").negBtInfo("不")
                .posBtTextColor(android.R.color.holo_blue_dark).posListener(dialog -> clicks.add("pos")).create();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("标题", shadowOf(dialog).getTitle().toString());
        assertEquals(content, shadowOf(dialog).getView());
        assertEquals("好", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getColor(android.R.color.holo_blue_dark), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        // The negative button's text is grey even though no color was set for it.
        assertEquals(Color.GRAY, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("pos"), clicks);
        // The positive listener leaves the dialog open; the negative button closes it.
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
    }
}
