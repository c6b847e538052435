/*
 * Base for the Robolectric tests. Before each test it sets up a simulated phone, and its helpers
 * seed contacts and calls, launch the main screen, tap views, and read back text and started
 * intents. The main field is shared state: launchMain sets it, and tapTab and text(int) read it,
 * so a test must launch before it uses them. Taps and launches idle the main looper afterwards, so
 * posted work runs before the assertions.
 */
package com.app.ioscallscreen;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import device.PhoneDataProvider;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The device around the app: the three permissions granted, the contacts and call log providers,
 * and the main screen launched as the app launches it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    Application app;
    ContentResolver resolver;
    MainActivity_Fragment_Top main;
    static final Uri RINGTONE = Uri.parse("content://media/internal/audio/media/7");

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
        // One PhoneDataProvider class serves both the contacts and the call log authorities, so
        // ContactsContract and CallLog URIs both resolve to it.
        Robolectric.setupContentProvider(PhoneDataProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(PhoneDataProvider.class, "call_log");
        resolver = app.getContentResolver();
        // A phone always has a default ringtone that its media player can open.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, RINGTONE);
        // Registers the ringtone source with a 1000 ms duration and no preparation delay, so a
        // MediaPlayer given that URI finds media info for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RINGTONE), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Splash moves on from its own timer thread, about a second after it is asked to. */
    Intent waitForNextScreen(Splash splash) throws InterruptedException {
        // Polls up to 50 times with a real 100 ms sleep, about five seconds in all. The sleep lets
        // the splash's own thread run, and idling the looper runs whatever that thread posted to
        // the main thread. Returns null if nothing has started by then.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            idleMainLooper();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** street and city may be null; with both null the contact has no postal address. */
    void addContact(String name, String number, String email, String street, String city) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        // The id of the new contact is the last segment of the URI the provider returns, and it
        // links each data row to that contact.
        String id = resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact).getLastPathSegment();
        // A phone row is always written; email and postal rows are written only when given.
        addData(id, Phone.CONTENT_ITEM_TYPE, number);
        if (email != null) {
            addData(id, Email.CONTENT_ITEM_TYPE, email);
        }
        // A postal row is written when either part is present, with the missing part stored as
        // null, for example a city with no street.
        if (street != null || city != null) {
            ContentValues postal = data(id, StructuredPostal.CONTENT_ITEM_TYPE);
            postal.put(StructuredPostal.STREET, street);
            postal.put(StructuredPostal.CITY, city);
            resolver.insert(ContactsContract.Data.CONTENT_URI, postal);
        }
    }

    private void addData(String id, String mimetype, String value) {
        ContentValues values = data(id, mimetype);
        // data1 is the column that both Phone.NUMBER and Email.ADDRESS name, so one helper serves
        // both kinds of row.
        values.put("data1", value);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    private ContentValues data(String id, String mimetype) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, mimetype);
        return values;
    }

    void addCall(String number, int type, long date, int duration) {
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, number);
        call.put(CallLog.Calls.TYPE, type);
        call.put(CallLog.Calls.DATE, date);
        call.put(CallLog.Calls.DURATION, duration);
        resolver.insert(CallLog.Calls.CONTENT_URI, call);
    }

    MainActivity_Fragment_Top launchMain(Intent intent) {
        // setup takes the activity through create, start, resume and visible; the result is kept
        // in main for the other helpers.
        main = Robolectric.buildActivity(MainActivity_Fragment_Top.class, intent).setup().get();
        idleMainLooper();
        return main;
    }

    void tap(View view) {
        view.performClick();
        idleMainLooper();
    }

    void tapTab(int tabId) {
        tap(main.findViewById(tabId));
    }

    /** The rows that a list's adapter shows, as their views. */
    List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so positions outside
            // the visible area are included too.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /** The first view under root whose text is the given one. */
    static View withText(View root, String text) {
        // Depth-first search in child order with an exact text match; the first hit wins, and null
        // means nothing matched.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    Intent nextStarted() {
        // Each call takes the next started intent off the queue, so a second call returns the one
        // after it, or null.
        return shadowOf(app).getNextStartedActivity();
    }

    static Uri tel(String number) {
        return Uri.parse("tel:" + number);
    }
}
