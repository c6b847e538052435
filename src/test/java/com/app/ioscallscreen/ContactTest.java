/*
 * Drives the contacts tab and the contact page: sorting under letter headers, the search list, the
 * side letter index, the add button, and a launch that names a contact. It also checks the page's
 * actions (call, message, mail, home-screen shortcut and back) and how missing details show,
 * reading MyContact's static fields as the page's data. Each test seeds the provider before it
 * launches the main screen.
 */
package com.app.ioscallscreen;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contacts.MyContact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

public class ContactTest extends AppHarness {

    /**
     * Launches the main screen, then taps the contacts tab so its list is on screen.
     */
    private void openContacts() {
        launchMain(new Intent(app, MainActivity_Fragment_Top.class));
        tapTab(R.id.contact_Layout);
    }

    /**
     * Contact rows are plain text views, so each row's text is either a name or a header letter.
     */
    private List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(((TextView) row).getText().toString());
        }
        return names;
    }

    private View page() {
        return main.findViewById(R.id.frameLayout);
    }

    @Test
    public void contactsAreSortedUnderLetterHeadersAndSearchFiltersThem() {
        // The nameless contact and the second Ben are absent from the expected list, so the list
        // skips contacts with no name and shows a repeated name once.
        addContact(null, "5550000", null, null, null);
        addContact("Ben", "5550202", null, null, null);
        addContact("Anna", "5550101", null, null, null);
        addContact("Alex", "5550303", null, null, null);
        addContact("Ben", "5550202", null, null, null);
        openContacts();
        ListView list = (ListView) main.findViewById(R.id.contact_listview);
        // Names come sorted, and each group is preceded by its initial as a header row.
        assertEquals(Arrays.asList("A", "Alex", "Anna", "B", "Ben"), names(list));

        ((EditText) main.findViewById(R.id.search_edittext)).setText("an");
        ListView found = (ListView) main.findViewById(R.id.seaching_contact_listview);
        // Filtering finishes later on the main looper, so this loop advances looper time in 100 ms
        // steps until one match shows, for at most 50 steps.
        for (int i = 0; i < 50 && found.getAdapter().getCount() != 1; i++) {
            shadowMainLooper().idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.sticky_Header).getVisibility());
        // Anna matches even though its only "an" is capitalised, so the match ignores case; Alex
        // and Ben do not contain "an" at all.
        assertEquals(Arrays.asList("Anna"), names(found));

        // Clicking the single result opens Anna's page, with Contacts as its back label.
        found.performItemClick(null, 0, 0);
        idleMainLooper();
        assertEquals("Contacts", text(page(), R.id.backLabel));
        assertEquals("5550101", text(page(), R.id.txt_mobile));
    }

    @Test
    public void theSideIndexJumpsToItsLettersHeaderRow() {
        List<String> expected = new ArrayList<>();
        for (String letter : new String[]{"A", "B", "C"}) {
            expected.add(letter);
            // Twenty contacts per letter, numbered 10 to 29, so their two-digit suffixes sort the
            // same way as text and as numbers.
            for (int i = 10; i < 30; i++) {
                addContact(letter + "name" + i, "555" + i, null, null, null);
                expected.add(letter + "name" + i);
            }
        }
        openContacts();
        ListView list = (ListView) main.findViewById(R.id.contact_listview);
        assertEquals(expected, names(list));

        ViewGroup index = (ViewGroup) main.findViewById(R.id.side_index);
        // The index holds one entry for each header letter, here three.
        assertEquals(3, index.getChildCount());
        View b = index.getChildAt(1);
        assertEquals("B", ((TextView) b).getText().toString());
        // A down event and then a move event on the B entry; the list should scroll once the
        // looper runs.
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        // B's header sits at position 21: the A header is at 0 and A's twenty contacts fill 1 to
        // 20.
        assertEquals(21, list.getFirstVisiblePosition());
        // The sticky header follows the scroll to B.
        assertEquals("B", text(R.id.sticky_Header));
    }

    @Test
    public void addOpensTheInsertContactScreenWithNoContacts() {
        openContacts();
        // With an empty provider, the add button still starts an insert intent for a new contact.
        tap(main.findViewById(R.id.add_contact));
        Intent insert = nextStarted();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, insert.getType());
    }

    @Test
    public void aLaunchWithANameOpensThatContactsPageAndItsActions() {
        addContact("Anna", "5550101", "anna@mail.example", "Main St", "Springfield");
        launchMain(new Intent(app, MainActivity_Fragment_Top.class).putExtra("NAME", "Anna"));
        assertEquals("Anna", text(page(), R.id.contact_name));
        assertEquals("5550101", text(page(), R.id.txt_mobile));
        assertEquals("anna@mail.example", text(page(), R.id.txt_mail));
        // The address field shows a dash line above the street.
        assertEquals("-\nMain St", text(page(), R.id.txt_address));
        assertEquals("Springfield", text(page(), R.id.txt_city));
        // The mail button is fully opaque when the contact has an email.
        assertEquals(1f, page().findViewById(R.id.contact_mail).getAlpha(), 0);

        tap(page().findViewById(R.id.txt_call));
        assertEquals(tel("5550101"), nextStarted().getData());
        tap(page().findViewById(R.id.contact_message));
        // Message opens an sms URI for the contact's number.
        assertEquals(Uri.fromParts("sms", "5550101", null), nextStarted().getData());
        tap(page().findViewById(R.id.contact_mail));
        Intent chooser = nextStarted();
        // Mail goes through a chooser, and the wrapped intent carries the address in EXTRA_EMAIL.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("anna@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        tap(page().findViewById(R.id.shortcut));
        // The shortcut is a broadcast, not an activity start; its intent reopens the main screen
        // with the contact's name in NAME, as the launch in this test does.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        Intent reopen = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("Anna", reopen.getStringExtra("NAME"));
        assertEquals(MainActivity_Fragment_Top.class.getName(), reopen.getComponent().getClassName());

        tap(page().findViewById(R.id.backLayout));
        // Back puts the contacts list fragment back in the frame.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frameLayout) instanceof Contact_fragment);
    }

    @Test
    public void missingContactDetailsAreBlankOrDashed() {
        addContact(null, "5550000", null, null, null);
        addContact("Ben", "5550202", null, null, null);
        addContact("Cleo", "5550404", null, null, "Rome");
        launchMain(new Intent(app, MainActivity_Fragment_Top.class).putExtra("NAME", "Ben"));
        // Ben has no email or postal row, so both fields are blank and the mail button is dimmed
        // to 0.3.
        assertEquals("", text(page(), R.id.txt_address));
        assertEquals("", text(page(), R.id.txt_mail));
        assertEquals(0.3f, page().findViewById(R.id.contact_mail).getAlpha(), 0.001);
        tap(page().findViewById(R.id.txt_mail));
        // A tap on the blank mail field starts nothing.
        assertNull(nextStarted());

        // Cleo has a city but no street, so ADDRESS keeps the dash line with nothing after it, and
        // COUNTRY is a dash.
        assertTrue(MyContact.setContactPageDetailsforthisName(main, "Cleo"));
        assertEquals("-\n", MyContact.ADDRESS);
        assertEquals("Rome", MyContact.CITY);
        assertEquals("-", MyContact.COUNTRY);

        // An unknown name returns false and clears the static fields to empty strings, so Cleo's
        // values do not remain.
        assertFalse(MyContact.setContactPageDetailsforthisName(main, "Nobody"));
        assertEquals("", MyContact.NUMBER);
        assertEquals("", MyContact.CITY);
    }
}
