/*
 * Robolectric tests of the settings tab: the text-size dialog, the ringtone row and the background
 * pictures, each checked both on screen and in the sweetedge shared preferences. The @Before
 * method launches the main activity and opens the settings tab, so every test starts there.
 * Switching tabs afterwards is how the tests make the app read its stored settings again.
 */
package com.app.ioscallscreen;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppHarness {

    @Before
    public void openSettings() {
        launchMain(new Intent(app, MainActivity_Fragment_Top.class));
        tapTab(R.id.settting_Layout);
    }

    @Test
    public void textSizeIsStoredAndUsedByTheLists() {
        tap(main.findViewById(R.id.textsizeLayout));
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        tap(sizes.findViewById(R.id.large));
        // The large option stores 23 under SIZE. The label on this tab, and the contact list built
        // afterwards, then use the same size.
        assertEquals(23, app.getSharedPreferences("sweetedge", 0).getInt("SIZE", 0));
        assertEquals(23f, ((TextView) main.findViewById(R.id.textsize)).getTextSize(), 0);

        addContact("Anna", "5550101", null, null, null);
        tapTab(R.id.contact_Layout);
        ListView contacts = (ListView) main.findViewById(R.id.contact_listview);
        assertEquals(23f, ((TextView) rows(contacts).get(1)).getTextSize(), 0);
    }

    @Test
    public void ringtoneRowShowsTheDefaultAndOpensSoundSettings() {
        assertEquals(RingtoneManager.getRingtone(app, RINGTONE).getTitle(app), text(R.id.ringtoneName));
        tap(main.findViewById(R.id.ringtoneLayout));
        assertEquals(Settings.ACTION_SOUND_SETTINGS, nextStarted().getAction());

        // A default whose sound file is gone gives no ringtone.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, Uri.parse("content://media/internal/audio/media/8"));
        tapTab(R.id.keypad_Layout);
        tapTab(R.id.settting_Layout);
        assertEquals("", text(R.id.ringtoneName));
    }

    @Test
    public void aPictureSetsTheBackgroundAtOnceAndKeepsIt() {
        tap(main.findViewById(R.id.image2));
        assertEquals(R.drawable.image2, shadowOf(main.findViewById(R.id.mainBG).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.image2, app.getSharedPreferences("sweetedge", 0).getInt("BG", 0));

        // After the background is overwritten by hand, a tab switch brings back image2 from the BG
        // preference.
        main.findViewById(R.id.mainBG).setBackgroundResource(R.drawable.image0);
        tapTab(R.id.keypad_Layout);
        assertEquals(R.drawable.image2, shadowOf(main.findViewById(R.id.mainBG).getBackground()).getCreatedFromResId());
    }
}
