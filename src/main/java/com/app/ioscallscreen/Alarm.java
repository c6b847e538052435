/*
 * Reacts to each broadcast by reading every stored reminder row and checking whether its time,
 * held in column 2 as milliseconds, falls in the current second. Both times lose their last three
 * digits, so "1234567890123" and "1234567890999" both become "1234567890" and match. Each match
 * shows a toast and opens the Dialog activity with columns 0 and 1 as the NAME and CM extras. The
 * database is opened and closed within the same call.
 */
package com.app.ioscallscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.util.Calendar;

import listviewadapter.Database;

import sweetedge.extra.PLog;
import sweetedge.popup.PToast;


public class Alarm  extends BroadcastReceiver {

    /**
     * Working state that is overwritten on every broadcast; nothing carries over between calls.
     */
    Calendar calender;
    String timeinMillCal, timeinMillDB;
    int index=0;
    Database db;

    @Override

    public void onReceive(Context c, Intent intents) {
        calender = Calendar.getInstance();
        index=0;

        db = new Database(c);
        db.open();
        Cursor cursor = db.getall();
        PLog.print("Cursor Size= " + cursor.getCount());
        if (cursor!= null) {

            if (cursor.getCount() != 0)
                if (cursor.moveToFirst()) {
                    do {

                        // Compare current time and stored time with the last three digits (milliseconds) dropped
                        timeinMillCal = "" + calender.getTimeInMillis();
                        timeinMillCal = timeinMillCal.substring(0, timeinMillCal.length() - 3);

                        timeinMillDB = cursor.getString(2);
                        timeinMillDB = timeinMillDB.substring(0, timeinMillDB.length() - 3);


                        PLog.print("Cal Time= " + timeinMillCal + " Db Time= " + timeinMillDB);

                        // A row fires only if the broadcast arrives within the same second as its
                        // stored time.
                        if (timeinMillCal.equals(timeinMillDB)) {
                            PToast.showT(c, "Reminder Invoke\n" + cursor.getString(0) + " = " + cursor.getString(1));

                            Intent intent = new Intent(c, Dialog.class);
                            // The receiver's Context is not an Activity, so the activity must be
                            // started in a new task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("NAME", cursor.getString(0));
                            intent.putExtra("CM", cursor.getString(1));
                            c.startActivity(intent);
                        }
                    } while (cursor.moveToNext());
                }
        cursor.close();
        db.close();}

    }

}
