/*
 * Tests the Dialog activity, which receives a contact name in NAME and an action in CM: C for a
 * call, M for a text. The positive button starts the matching intent for the contact's number and
 * finishes the activity. With CALL_PHONE denied, a yes for a call starts nothing and leaves the
 * activity open.
 */
package com.app.ioscallscreen;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogTest extends AppHarness {

    @Before
    public void anna() {
        // A contact without a name is stored ahead of Anna, so looking up Anna has to pass over
        // it.
        addContact(null, "5550000", null, null, null);
        addContact("Anna", "5550101", null, null, null);
    }

    private Dialog prompt(String cm) {
        Intent intent = new Intent(app, Dialog.class).putExtra("NAME", "Anna").putExtra("CM", cm);
        return Robolectric.buildActivity(Dialog.class, intent).setup().get();
    }

    /**
     * Presses the positive button of the newest alert dialog, which the activity shows during
     * setup.
     */
    private void yes() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void yesCallsOrTextsTheContactAndFinishes() {
        Dialog call = prompt("C");
        yes();
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals(tel("5550101"), started.getData());
        assertTrue(call.isFinishing());

        Dialog sms = prompt("M");
        yes();
        assertEquals(Uri.fromParts("sms", "5550101", null), nextStarted().getData());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void yesDoesNothingWithoutThePhonePermission() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        Dialog call = prompt("C");
        yes();
        assertNull(nextStarted());
        assertFalse(call.isFinishing());
    }
}
