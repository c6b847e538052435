/*
 * Tests the bottom tab bar and the keypad. Each of the five tabs swaps its fragment into the frame
 * and colours only its own label and icon, and the keypad builds a number and dials it. The four
 * arrays are parallel: index t describes the same tab in each.
 */
package com.app.ioscallscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppHarness {
    int[] tabs = {R.id.recent_Layout, R.id.contact_Layout, R.id.reminder_Layout, R.id.keypad_Layout, R.id.settting_Layout};
    int[] labels = {R.id.tx_recent, R.id.tx_contact, R.id.tx_reminder, R.id.tx_kepad, R.id.tx_setting};
    int[] icons = {R.id.icon_recent, R.id.icon_contact, R.id.icon_reminder, R.id.icon_keyppad, R.id.icon_setting};
    Class[] fragments = {CallLog_Fragment.class, Contact_fragment.class, Reminder_Fragment.class, Keypad_fragment.class, Setting_Fragment.class};

    @Test
    public void eachTabIsColouredAndShowsItsFragment() {
        launchMain(new Intent(app, MainActivity_Fragment_Top.class));
        // Keypad is the fragment the main screen opens with.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frameLayout) instanceof Keypad_fragment);
        int primary = ContextCompat.getColor(app, R.color.colorPrimary);

        for (int t = 0; t < tabs.length; t++) {
            tapTab(tabs[t]);
            assertEquals(fragments[t], main.getFragmentManager().findFragmentById(R.id.frameLayout).getClass());
            // A positive height shows that the fragment's view was laid out, not just attached.
            assertTrue(main.getFragmentManager().findFragmentById(R.id.frameLayout).getView().getHeight() > 0);
            for (int i = 0; i < tabs.length; i++) {
                // The selected tab takes the primary colour, and every other tab is grey
                // 0xFF888888; all five are checked after each tap.
                int colour = i == t ? primary : 0xFF888888;
                assertEquals(colour, ((TextView) main.findViewById(labels[i])).getCurrentTextColor());
                assertEquals(colour, ((TextView) main.findViewById(icons[i])).getCurrentTextColor());
            }
        }
        // The vibrator's last request lasted 80 ms.
        assertEquals(80, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void keypadBuildsTheNumberAndCallsIt() {
        launchMain(new Intent(app, MainActivity_Fragment_Top.class));
        for (int key : new int[]{R.id.key_5, R.id.key_5, R.id.key_0, R.id.key_star, R.id.key_1, R.id.key_2}) {
            tap(main.findViewById(key));
        }
        // Six keys give 550*12, and delete drops the final 2.
        tap(main.findViewById(R.id.delete));
        assertEquals("550*1", text(R.id.number));

        tap(main.findViewById(R.id.call_key));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The * stays in the tel URI as typed.
        assertEquals(tel("550*1"), call.getData());
    }
}
