/*
 * Shows a yes/no popup offering to call or message the contact whose display name arrives in the
 * "NAME" extra. The "CM" extra chooses the action: "C" means call, and any other value means
 * message. getNumber looks up a phone number by exact display-name match through the contacts
 * provider. It runs once for logging and again when Yes is pressed. On Yes, the activity starts
 * the call or SMS screen and finishes.
 */
package com.app.ioscallscreen;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.view.WindowManager;

import sweetedge.extra.PLog;
import sweetedge.popup.PDialog;

public class Dialog extends Activity {

    /**
     * names holds the display name and call holds the action code, both read from the launching
     * intent.
     */
    String names, call;
    /**
     * Kept between calls, so getNumber returns the number from an earlier lookup (null at first)
     * when no contact matches.
     */
    String number;

    /**
     * Walks every contact, and for each one whose DISPLAY_NAME equals clicked_name exactly,
     * queries that contact's phone rows. The result is the last phone row of the last matching
     * contact, so a contact with two numbers yields the second one in cursor order.
     */
    public String getNumber(String clicked_name) {
        ContentResolver cr = getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                if (name != null && name.equals(clicked_name)) {
                    String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    if (phone.getCount() > 0) {
                        while (phone.moveToNext()) {
                            String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            number = phoneNumber;
                        }
                    }
                    // Closed inside the match branch, so each matching contact's phone cursor is
                    // released before the outer loop continues.
                    phone.close();
                }

            }

        }
        cur.close();
        return number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        Bundle bundle = getIntent().getExtras();
        names = bundle.getString("NAME");
        call = bundle.getString("CM");

        // Runs the full contact scan once, just to log the number.
        PLog.print("Contact Number = " + getNumber(names));

        // Any code other than "C", including a missing one, takes the message branch; a missing
        // "CM" extra leaves call null.
        if (call.equals("C")) {

            DialogInterface.OnClickListener call = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == DialogInterface.BUTTON_POSITIVE) {

                        // The number is looked up again at click time rather than reusing the
                        // logged value.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getNumber(names)));

                        // Without the CALL_PHONE permission, pressing Yes does nothing and the
                        // activity stays open.
                        if (ActivityCompat.checkSelfPermission(Dialog.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            };


            PDialog.showSimple(Dialog.this, call, "Call", "Call to " + names, "Yes", "No");


        } else {

            DialogInterface.OnClickListener sms = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        // Uri.fromParts with the "sms" scheme builds an sms: URI carrying the
                        // number, which opens a messaging screen.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", getNumber(names), null)));
                        finish();
                    }
                }
            };

            PDialog.showSimple(Dialog.this, sms, "Message", "Message to " + names, "Yes", "No");


        }


    }
}
