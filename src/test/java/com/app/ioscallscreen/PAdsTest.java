/*
 * Tests PAds.showJson, which reads the ad server's JSON for an entry aimed at this app and acts on
 * its VERSION and ISSHOW fields. A different major version forces an update: a toast, the
 * ISREQUPDATE preference set, the store opened and the screen finished. The same major version
 * only posts a notification, and a body that is not JSON does nothing. A shown entry opens a promo
 * dialog whose view button opens the promoted app's store page, or its web page when only a
 * browser can handle that.
 */
package com.app.ioscallscreen;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

public class PAdsTest extends AppHarness {

    @Before
    public void openMain() {
        launchMain(new Intent(app, MainActivity_Fragment_Top.class));
        // Drops activities started during launch, so nextStarted sees only the ones showJson
        // starts.
        shadowOf(app).clearNextStartedActivities();
    }

    /** The ad server's answer with one entry aimed at this app. */
    private String answer(String isShow, String version) {
        // One entry whose TARGET_PACKAGE is this app; isShow and version are the fields each test
        // varies.
        return "{\"json\":[{\"TARGET_PACKAGE\":\"com.app.ioscallscreen\",\"NAME\":\"Promo\",\"DES\":\"An app\","
                + "\"PACKAGE\":\"com.example.promo\",\"IMAGE\":\"\\\"android.resource://com.app.ioscallscreen/drawable/image1\\\"\","
                + "\"ISSHOW\":\"" + isShow + "\",\"VERSION\":\"" + version + "\"}]}";
    }

    private boolean updateRequired() {
        // Uses the same preferences file and mode as PSharedPreference, and returns false when the
        // key was never written.
        return app.getSharedPreferences("sweetedge", 0).getBoolean("ISREQUPDATE", false);
    }

    @Test
    public void anotherMajorVersionSendsToTheStoreAndFinishes() {
        PAds.showJson(answer("0", "2.0"), main);
        assertEquals("Please Update App", ShadowToast.getTextOfLatestToast());
        assertTrue(updateRequired());
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.app.ioscallscreen"), store.getData());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSameMajorVersionOnlyPostsAnUpdateNotification() {
        PAds.showJson(answer("0", "1.5"), main);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Update app to Version 1.5", shadowOf(posted.get(0)).getContentText());
        assertFalse(updateRequired());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aBodyThatIsNotJsonChangesNothing() {
        // With the flag already true, a non-JSON body still starts no store screen and does not
        // finish main.
        app.getSharedPreferences("sweetedge", 0).edit().putBoolean("ISREQUPDATE", true).commit();
        PAds.showJson("<html>offline</html>", main);
        assertNull(nextStarted());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aShownEntryOpensThePromoDialogWhoseViewButtonOpensTheStore() throws Exception {
        PAds.showJson(answer("1", "1.0"), main);
        AlertDialog promo = null;
        // Polls up to 50 times, sleeping for real and advancing the looper 300 ms each time, until
        // the promo dialog appears.
        for (int i = 0; i < 50 && promo == null; i++) {
            // Picasso's dispatcher hands its result on after a delay on the clock.
            Thread.sleep(100);
            shadowMainLooper().idleFor(Duration.ofMillis(300));
            promo = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertTrue(promo.isShowing());
        // The view button is found by its text, which the dialog shows as 2 View.
        tap(withText(promo.getWindow().getDecorView(), "2 View"));
        assertEquals(Uri.parse("market://details?id=com.example.promo"), nextStarted().getData());

        // With no store app, only a browser can show the app's page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        tap(withText(promo.getWindow().getDecorView(), "2 View"));
        assertEquals(web.getData(), nextStarted().getData());
        // Opening the promo leaves main running.
        assertFalse(main.isFinishing());
    }
}
