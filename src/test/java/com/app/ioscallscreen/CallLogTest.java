/*
 * Checks the recents tab against three seeded calls for two numbers, one of which belongs to a
 * contact. It covers row order, names, dates, durations, colours and icons, then checks that
 * tapping a row calls its number, that the info icon opens the contact page, and that the missed
 * filter narrows the list and all restores it.
 */
package com.app.ioscallscreen;

import android.content.Intent;
import android.graphics.Color;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CallLogTest extends AppHarness {

    @Before
    public void calls() {
        addContact("Anna", "5550101", null, null, null);
        // GregorianCalendar months count from zero, so month 2 is the one the rows print as mar.
        // The three calls fall on consecutive days, so newest first is the reverse of insertion
        // order.
        addCall("5550101", CallLog.Calls.INCOMING_TYPE, new GregorianCalendar(2026, 2, 5, 10, 0).getTimeInMillis(), 125);
        addCall("5550199", CallLog.Calls.OUTGOING_TYPE, new GregorianCalendar(2026, 2, 6, 10, 0).getTimeInMillis(), 60);
        addCall("5550101", CallLog.Calls.MISSED_TYPE, new GregorianCalendar(2026, 2, 7, 10, 0).getTimeInMillis(), 0);
        launchMain(new Intent(app, MainActivity_Fragment_Top.class));
        tapTab(R.id.recent_Layout);
    }

    /**
     * Reads one text view from every row the log adapter yields, in list order.
     */
    private List<String> column(int id) {
        List<String> values = new ArrayList<>();
        for (View row : rows((ListView) main.findViewById(R.id.allLog))) {
            values.add(text(row, id));
        }
        return values;
    }

    @Test
    public void recentsListTheCallLogNewestFirstWithContactNames() {
        ListView log = (ListView) main.findViewById(R.id.allLog);
        // A number that has a contact shows the contact's name; 5550199 has no contact, so the
        // number itself shows.
        assertEquals(Arrays.asList("Anna", "5550199", "Anna"), column(R.id.names));
        assertEquals(Arrays.asList("07 - mar", "06 - mar", "05 - mar"), column(R.id.dates));
        // Durations split the seconds into minutes and remainder: 125 s gives 02 min(s) 05 sec(s),
        // and 60 s gives 01 and 00.
        assertEquals(Arrays.asList("00 min(s)  00 sec(s)", "01 min(s)  00 sec(s)", "02 min(s)  05 sec(s)"), column(R.id.durations));
        List<View> rows = rows(log);
        assertEquals(Color.RED, ((TextView) rows.get(0).findViewById(R.id.names)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) rows.get(1).findViewById(R.id.names)).getCurrentTextColor());
        ImageView outgoing = (ImageView) rows.get(1).findViewById(R.id.icons);
        assertEquals(R.drawable.outgoing, shadowOf(outgoing.getDrawable()).getCreatedFromResId());

        // Row 1 is the outgoing call, so tapping it calls 5550199.
        log.performItemClick(rows.get(1), 1, 1);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(tel("5550199"), call.getData());

        // Row 2 is Anna's incoming call; its info icon replaces the frame with her page, whose
        // back label names the tab it came from.
        tap(rows.get(2).findViewById(R.id.info_icon));
        assertEquals("Recent", text(main.findViewById(R.id.frameLayout), R.id.backLabel));
        assertEquals("5550101", text(main.findViewById(R.id.frameLayout), R.id.txt_mobile));
    }

    @Test
    public void theMissedButtonKeepsOnlyMissedCallsInRed() {
        // Only the missed call remains, still in red; tapping all brings back all three calls.
        tap(main.findViewById(R.id.missed));
        assertEquals(Arrays.asList("Anna"), column(R.id.names));
        assertEquals(Arrays.asList("07 - mar"), column(R.id.dates));
        View row = rows((ListView) main.findViewById(R.id.allLog)).get(0);
        assertEquals(Color.RED, ((TextView) row.findViewById(R.id.names)).getCurrentTextColor());

        tap(main.findViewById(R.id.all));
        assertEquals(3, column(R.id.names).size());
    }
}
