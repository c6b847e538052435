/*
 * Gates entry to the app on three runtime permissions (contacts, call log and placing calls) and
 * moves to MainActivity_Fragment_Top once all are granted. Each is* check reports whether its
 * permission is held; when it is not, the check requests it with its own request code (1, 2 or 3).
 * The && chains stop at the first missing permission, so permissions are asked for one at a time.
 * Each grant callback rechecks the other two, which requests the next missing one. Below Android M
 * every check returns true and the splash advances at once.
 */
package com.app.ioscallscreen;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import sweetedge.screen.PIntent;

public class Splash extends Activity
{
    Button start;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        start=(Button)findViewById(R.id.start);
        // Example: if contacts is the only missing permission, isContactRead shows the request and
        // returns false, the chain stops, and the start button appears. Granting it arrives as
        // request code 1 in onRequestPermissionsResult.
        if((isContactRead())&&(isCallLogRead())&&(isCallPhone())){
            start.setVisibility(View.INVISIBLE);
            Method_to_goto_next_screen();
        }
        else{
            start.setVisibility(View.VISIBLE);
        }
        // A tap re-runs the checks, which requests the first missing permission again, for example
        // after a denial. The screen advances only when all three are held.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((isContactRead())&&(isCallLogRead())&&(isCallPhone()))
                {
                    Method_to_goto_next_screen();
                }
            }
        });
    }
    private void Method_to_goto_next_screen()
    {
        // The one-second wait runs on its own thread so onCreate can return and the splash layout
        // is drawn during the pause.
        Thread timer = new Thread()
        {
            public void run(){
                super.run();
                try{
                    sleep(1000);
                }
                catch (Exception ex){
                }
                finally{
                    // Placed in finally so the screen still changes if the sleep is interrupted.
                    // The splash is finished, so Back does not return to it.
                    PIntent.goNewScreenwithFinishedThis(Splash.this,com.app.ioscallscreen.MainActivity_Fragment_Top.class);
                }
            }
        };
        timer.start();
    }
    public boolean isContactRead() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("*", "Permission is granted");
            }
            else {
                // Only the contacts request shows this hint.
                Toast.makeText(this,"Press Allow",Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(Splash.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                result=false;

            }
        }
        else{
            Log.v("*", "Permission is granted");
        }
        return result;
    }
    public boolean isCallLogRead() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CALL_LOG)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("*", "Permission is granted");

            } else {
                ActivityCompat.requestPermissions (Splash.this, new String[]{Manifest.permission.READ_CALL_LOG}, 2);
                result=false;
            }
        }
        else{
            Log.v("*", "Permission is granted");

        }
        return result;

    }
    public boolean isCallPhone() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("*", "Permission is granted");
            } else {
                ActivityCompat.requestPermissions (Splash.this, new String[]{Manifest.permission.CALL_PHONE}, 3);
                result=false;
            }
        }
        else{
            Log.v("*", "Permission is granted");
        }
        return result;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case needs its own permission granted in this result and the other two still held.
        // A check that finds one missing issues the next request instead, and that result lands
        // here again. A denial, or an empty result, leaves the start button as the way to retry.
        switch (requestCode) {
            case 1:
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED && isCallLogRead() && isCallPhone())
                {
                    Method_to_goto_next_screen();
                }
                break;
            case 2:
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED && isContactRead() && isCallPhone())
                {
                    Method_to_goto_next_screen();
                }
                break;
            case 3:
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED && isCallLogRead() && isContactRead())
                {
                    Method_to_goto_next_screen();
                }
                break;
        }
    }
}
