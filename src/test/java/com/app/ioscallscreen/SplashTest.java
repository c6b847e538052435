/*
 * Robolectric tests of the Splash screen's permission check before it opens
 * MainActivity_Fragment_Top. With every permission allowed, the start button stays hidden and the
 * screen moves on by itself once waitForNextScreen has waited out the delay. With permissions
 * denied, it shows the button, toasts Press Allow and asks for one missing permission at a time,
 * each with its own request code.
 */
package com.app.ioscallscreen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppHarness {

    @Test
    public void withAllPermissionsItOpensTheMainScreenAfterASecond() throws Exception {
        Splash splash = Robolectric.setupActivity(Splash.class);

        assertEquals(View.INVISIBLE, splash.findViewById(R.id.start).getVisibility());
        assertFalse(splash.isFinishing());
        Intent next = waitForNextScreen(splash);
        assertEquals(MainActivity_Fragment_Top.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aMissingPermissionIsAskedForAndTheAnswerMovesOn() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        Splash splash = Robolectric.setupActivity(Splash.class);

        assertEquals(View.VISIBLE, splash.findViewById(R.id.start).getVisibility());
        assertEquals("Press Allow", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Contacts is asked for first, with code 1. Once it is granted and the result delivered,
        // the re-check asks for CALL_PHONE with code 3.
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, asked.requestedPermissions);

        // Allowed contacts: the re-check asks for the phone, the next missing one.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        splash.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(3, shadowOf(splash).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Clearing the started activities makes sure the screen checked next was opened by the
        // start button click.
        shadowOf(splash).clearNextStartedActivities();
        splash.findViewById(R.id.start).performClick();
        assertEquals(MainActivity_Fragment_Top.class.getName(), waitForNextScreen(splash).getComponent().getClassName());
    }
}
