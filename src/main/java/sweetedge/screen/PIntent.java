package sweetedge.screen;

import android.app.Activity;
import android.content.Intent;

public class PIntent {

    /**
     * Opens the given screen and finishes the current one. Safe to call from a worker thread: the
     * switch runs on the activity's main thread.
     */
    public static void goNewScreenwithFinishedThis(final Activity activity, final Class screen) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, screen));
                activity.finish();
            }
        });
    }
}
