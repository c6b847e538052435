/*
 * Lists stored call and SMS reminders, lets the user add or delete them, and turns a repeating
 * alarm on or off. Reminders live in a local database. loadListAdapter reads every row into both
 * an array and a list, and the delete dialog uses the array's positions. Adding goes through a
 * dialog whose contact, mode and time are written on save, after which the list reloads. A switch
 * saves its state in preferences and either schedules or cancels broadcasts to Alarm.
 */
package com.app.ioscallscreen;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import contacts.MyContact;

import java.util.ArrayList;
import java.util.Calendar;

import listviewadapter.Database;
import listviewadapter.ReminderCustomAdapter;
import listviewadapter.ReminderPOJO;

import sweetedge.decoration.PSetTypeface;
import sweetedge.extra.PLog;
import sweetedge.popup.PDialog;
import sweetedge.popup.PToast;
import sweetedge.preference.PSharedPreference;

import switchbutton.SwitchButton;

public class Reminder_Fragment extends Fragment {
    /**
     * Static and never assigned in this class. It must hold a usable Context before onCreateView
     * runs, because every database, preference, toast and dialog call reads it.
     */
    public static Context context;
    TextView add;
    ListView reminder_listview;
    AlertDialog alertdialog;
    AlertDialog.Builder alertdialogbuilder;
    ReminderPOJO[] remminderpojo;
    /**
     * This class only clears timeinMilli and reads it, and save refuses to store a reminder while
     * it is null. The date and time parts are read only for the log line.
     */
    public static String timeinMilli;
    public static TextView date;
    public static String DATE, MONTH, YEAR, HOUR, MIN;
    final int DATE_TIME_SELECTOR_ID = 1;
    /**
     * Mode stored with each reminder: "C" after tapping call, "M" after tapping SMS. It is not
     * reset for each dialog, so a new reminder starts with the previous choice.
     */
    String CM = "C";
    SwitchButton reminder_switch;
    PendingIntent pendingIntent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reminder_call_sms_fraggment, null);
        reminder_listview = (ListView) view.findViewById(R.id.reminder_listview);
        add = (TextView) view.findViewById(R.id.add);
        reminder_switch = (SwitchButton) view.findViewById(R.id.reminder_switch);
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // start or stop the alarm.
        reminder_switch.setChecked(PSharedPreference.getBoolean(context, "REM", false));
        reminder_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PSharedPreference.setBoolean(context, "REM", isChecked);
                if (isChecked) {
                    PToast.showT(context, "Reminder ON");
                    startAlaram();
                } else {
                    PToast.showT(context, "Reminder OFF");
                    stopAlaram();
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mycreatedialog must run first because it makes a fresh builder. alertdialog is
                // then assigned before any save click can dismiss it.
                mycreatedialog();
                alertdialog = alertdialogbuilder.create();
                alertdialog.show();
            }
        });
        loadListAdapter();
        reminder_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogInterface.OnClickListener delete = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Database db = new Database(context);
                            db.open();
                            // position indexes remminderpojo, which loadListAdapter fills in the
                            // same order as the list it hands to the adapter. The row is
                            // identified by its name and time.
                            db.deletethis(remminderpojo[position].NM, remminderpojo[position].TIME);
                            db.close();
                            PToast.showT(context, "Deleted");
                            // Reloading keeps the array and the list in step with the table before
                            // another tap uses a position.
                            loadListAdapter();
                        }

                    }
                };
                PDialog.showSimple(context, delete, "Delete", "Are you sure you want to Delete " + remminderpojo[position].NM, "Yes", "No");
            }
        });
        return view;
    }

    /**
     * Rebuilds from scratch: clears details, sizes the array to the cursor count, and copies
     * columns 0, 1 and 2 as name, mode and time. An empty table gives a zero-length array and an
     * empty list.
     */
    private void loadListAdapter() {
        details.clear();
        Database db = new Database(context);
        db.open();
        Cursor cursor = db.getall();
        PLog.print("Cursor Size= " + cursor.getCount());
        indrx = 0;
        remminderpojo = new ReminderPOJO[cursor.getCount()];
        if (cursor != null && cursor.moveToFirst()) {
            do {
                remminderpojo[indrx] = new ReminderPOJO();
                remminderpojo[indrx].NM = cursor.getString(0);
                remminderpojo[indrx].CM = cursor.getString(1);
                remminderpojo[indrx].TIME = cursor.getString(2);
                details.add(remminderpojo[indrx]);
                indrx++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        PLog.print("Details Size= " + details.size());
        reminder_listview.setAdapter(new ReminderCustomAdapter(details, context));
    }

    /**
     * indrx is the fill position and is reset on every reload. details is the list given to the
     * adapter and is reused across reloads.
     */
    int indrx = 0;
    ArrayList<ReminderPOJO> details = new ArrayList<>();

    private void mycreatedialog() {
        View triggerview = LayoutInflater.from(context).inflate(R.layout.create_reminder_dialog, null);
        alertdialogbuilder = new AlertDialog.Builder(context);

        final Spinner spinner = (Spinner) triggerview.findViewById(R.id.contact_spinner);
        final TextView call = (TextView) triggerview.findViewById(R.id.call);
        final TextView sms = (TextView) triggerview.findViewById(R.id.sms);
        date = (TextView) triggerview.findViewById(R.id.datetime);
        // Each new reminder needs its own date, so the last one's is not reused.
        timeinMilli = null;
        Button save = (Button) triggerview.findViewById(R.id.save);

        PSetTypeface.setTextViewBulk(context, new TextView[]{call, sms}, "ios.ttf");
        // Contact names from the content resolver fill the spinner.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, MyContact.getNames(context.getContentResolver()));
        spinner.setAdapter(adapter);

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is opened by the hosting activity through its dialog id, so the
                // activity must handle DATE_TIME_SELECTOR_ID.
                getActivity().showDialog(DATE_TIME_SELECTOR_ID);

            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full opacity marks the chosen mode, and 0.3 dims the other one.
                call.setAlpha(1f);
                sms.setAlpha(0.3f);
                CM = "C";

            }
        });
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sms.setAlpha(1f);
                call.setAlpha(0.3f);


                CM = "M";
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no contact to pick or no date chosen, nothing is stored.
                if (spinner.getSelectedItem() == null || timeinMilli == null) {
                    PToast.showT(context, "Select a contact and a date");
                    return;
                }
                PLog.print(spinner.getSelectedItem().toString() + " ^ " + CM + " ^ " + DATE + "/" + MONTH + "/" + YEAR + ", " + HOUR + ":" + MIN);
                Database db = new Database(context);
                db.open();
                // Stores the contact name, the mode letter and the time text. The log line above
                // only traces them.
                db.insert(spinner.getSelectedItem().toString(), CM, timeinMilli);

                db.close();
                // The add click assigned alertdialog after this listener was attached, so it
                // refers to the dialog that is open.
                alertdialog.dismiss();
                loadListAdapter();

            }
        });
        alertdialogbuilder.setView(triggerview);
    }

    /**
     * Schedules a broadcast to Alarm starting at today's 00:00:00, with milliseconds left at their
     * current value, and repeating every 1000 ms. That start time has already passed whenever this
     * runs, so AlarmManager fires it immediately. stopAlaram must rebuild the same Intent and
     * request code 0 to cancel it.
     */
    private void startAlaram() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        Intent alarmIntent = new Intent(context, Alarm.class);
        pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000, pendingIntent);


    }

    public void stopAlaram() {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm may have been started before this fragment was created
        if (pendingIntent == null) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, Alarm.class), 0);
        }
        manager.cancel(pendingIntent);
    }
}
