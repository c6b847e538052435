package com.app.ioscallscreen;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as its user does, on the device that AppHarness sets up (permissions allowed):
 * Splash launched, then the screen it opens.
 * Run with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        Splash splash = Robolectric.setupActivity(Splash.class);
        Intent next = waitForNextScreen(splash);
        System.out.println("Splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getShortClassName());
        launchMain(next);
        print(main.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
