/*
 * Robolectric tests of the reminders tab: adding reminders through the add dialog and its date
 * picker, deleting them from the list, the switch that starts the repeating alarm, and the Alarm
 * receiver that opens the call prompt. The UI tests start from the main screen opened through
 * AppHarness helpers. The last test instead writes reminders straight into the Database and then
 * sends the Alarm broadcast, so its result depends on where within a second it runs.
 */
package com.app.ioscallscreen;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import listviewadapter.Database;
import switchbutton.SwitchButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class ReminderTest extends AppHarness {

    private void openReminders() {
        launchMain(new Intent(app, MainActivity_Fragment_Top.class));
        tapTab(R.id.reminder_Layout);
    }

    @Test
    public void aSavedReminderIsListedAndDeleteRemovesIt() {
        openReminders();
        ListView list = (ListView) main.findViewById(R.id.reminder_listview);
        // With no contact to pick, Save stores nothing.
        tap(main.findViewById(R.id.add));
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.save));
        assertEquals(0, list.getAdapter().getCount());

        addContact("Anna", "5550101", null, null, null);
        tap(main.findViewById(R.id.add));
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        tap(create.findViewById(R.id.datetime));
        Dialog slider = ShadowDialog.getLatestDialog();
        // Tapping Set in the picker writes the chosen time into the datetime field as two digits,
        // two digits, a four-digit year, then hour and minute.
        tap(withText(slider.getWindow().getDecorView(), "Set"));
        assertTrue(((TextView) create.findViewById(R.id.datetime)).getText().toString()
                .matches("\\d\\d / \\d\\d / \\d{4}  , \\d\\d:\\d\\d"));
        tap(create.findViewById(R.id.save));
        // With a contact and a time both set, Save adds the first row.
        assertEquals(1, list.getAdapter().getCount());

        // A new reminder needs its own date: the last one's is not reused.
        tap(main.findViewById(R.id.add));
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.save));
        assertEquals(1, list.getAdapter().getCount());
        View row = rows(list).get(0);
        // The row shows a lowercase "a" as its icon, the name, and the time on one line above the
        // date.
        assertEquals("a", text(row, R.id.icon));
        assertEquals("Anna", text(row, R.id.name));
        assertTrue(text(row, R.id.time).matches("\\d\\d:\\d\\d\n\\d\\d/\\d\\d/\\d{4}"));

        // Clicking the row opens a confirmation dialog, and idling the main looper lets it appear
        // before it is read. Its positive button removes the reminder.
        list.performItemClick(row, 0, 0);
        idleMainLooper();
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        tap(delete.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theSwitchStartsAndStopsTheRepeatingAlarm() {
        openReminders();
        SwitchButton remind = (SwitchButton) main.findViewById(R.id.reminder_switch);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        remind.setChecked(true);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Checking the switch schedules an alarm that repeats every 1000 ms and broadcasts to
        // Alarm, and stores true under REM.
        assertEquals(1000, alarm.getIntervalMs());
        assertEquals(Alarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("sweetedge", 0).getBoolean("REM", false));

        remind.setChecked(false);
        // Unchecking leaves no scheduled alarm. The default of true in the read below means a
        // false result can only come from a stored value.
        assertNull(alarms.getNextScheduledAlarm());
        assertFalse(app.getSharedPreferences("sweetedge", 0).getBoolean("REM", true));
    }

    @Test
    public void theAlarmOpensTheCallPromptOnlyForARemindersDueThisSecond() throws Exception {
        Database db = new Database(app);
        db.open();
        // Starts early in a second, so that the broadcast arrives within it.
        while (Calendar.getInstance().get(Calendar.MILLISECOND) > 200) {
            Thread.sleep(20);
        }
        long now = Calendar.getInstance().getTimeInMillis();
        // Later is 60000 ms ahead, so it is not yet due. Times are stored as millisecond strings.
        db.insert("Later", "C", (now + 60000) + "");
        db.insert("Anna", "M", now + "");
        db.close();

        app.sendBroadcast(new Intent(app, Alarm.class));
        idleMainLooper();
        Intent prompt = nextStarted();
        // The name is qualified because android.app.Dialog is imported, while the started activity
        // is the app's own Dialog class.
        assertEquals(com.app.ioscallscreen.Dialog.class.getName(), prompt.getComponent().getClassName());
        assertEquals("Anna", prompt.getStringExtra("NAME"));
        assertEquals("M", prompt.getStringExtra("CM"));
        assertEquals("Reminder Invoke\nAnna = M", ShadowToast.getTextOfLatestToast());
        // No second activity is started, so the Later reminder opened nothing.
        assertNull(nextStarted());
    }
}
