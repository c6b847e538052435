// Stand-in for the phone's own contacts and call log providers (part of the device): it keeps the
// rows put into it in memory and answers, with their selections, the queries that this app makes
// for the authorities "com.android.contacts" and "call_log". The start and the tests register it
// with Robolectric.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.Arrays;
import java.util.List;

public class PhoneDataProvider extends ContentProvider {
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
        db.execSQL("create table data (_id INTEGER PRIMARY KEY, contact_id TEXT, mimetype TEXT, data1 TEXT, data4 TEXT,"
                + " data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT, photo_uri TEXT)");
        db.execSQL("create table calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER, date INTEGER, duration INTEGER)");
        return true;
    }

    /**
     * Rows go to the table named by the first path segment: contacts (Contacts.CONTENT_URI), data
     * (Data.CONTENT_URI, with a mimetype) or calls (CallLog.Calls.CONTENT_URI).
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        String table = path.get(0);
        if (table.equals("phone_lookup")) {
            table = "contacts JOIN data ON contacts._id = data.contact_id";
            selection = "mimetype = ? AND data1 = ?";
            selectionArgs = new String[]{Phone.CONTENT_ITEM_TYPE, path.get(1)};
        } else if (table.equals("data") && path.size() > 1) {
            // data/phones and data/emails are the data rows of one kind.
            selection = "(" + selection + ") AND mimetype = ?";
            selectionArgs = Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
            selectionArgs[selectionArgs.length - 1] = path.get(1).equals("phones") ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE;
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
