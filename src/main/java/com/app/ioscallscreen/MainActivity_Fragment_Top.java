/*
 * Hosts a five-tab bottom bar (recent, contacts, reminder, keypad, settings) that swaps fragments
 * into R.id.frameLayout. Before creating each fragment it writes that fragment class's static
 * context, which the fragments read once they are created. The static vib and mainBG fields let
 * other classes vibrate the device and reach the background; onCreate sets them, so setVib works
 * only after that. The activity also loads a banner ad and an interstitial ad, and the
 * interstitial is shown on back. It hosts a date-time slider dialog whose result is written into
 * Reminder_Fragment's static fields. A launch intent carrying "NAME" opens that contact's details;
 * otherwise the keypad tab starts selected.
 */
package com.app.ioscallscreen;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.codeslap.dateslider.DateSlider;
import com.codeslap.dateslider.DateTimeSlider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import contacts.MyContact;

import java.text.DecimalFormat;
import java.util.Calendar;

import sweetedge.decoration.PSetTypeface;
import sweetedge.preference.PSharedPreference;

public class MainActivity_Fragment_Top extends AppCompatActivity {


    LinearLayout recent, contact, reminder, keypad, setting;
    TextView ic_recent, ic_contact, ic_reminder, ic_keypad, ic_setting;
    TextView txt_recent, txt_contact, txt_reminder, txt_keypad, txt_setting;
    TextView[] icArray, txArray;
    AdView adview;

    /**
     * Static so that setVib can be called from fragments without an activity reference. Both
     * fields hold the latest instance created by onCreate.
     */
    static RelativeLayout mainBG;
    static Vibrator vib;

    /**
     * Vibrates for mill milliseconds. It must be called only after onCreate has assigned vib.
     */
    public static void setVib(int mill) {
        vib.vibrate(mill);
    }

    /**
     * The background drawable id comes from the "BG" preference, falling back to image00_original
     * when that key is not set.
     */
    public void setBg() {
        mainBG.setBackgroundResource(PSharedPreference.getInteger(this, "BG", R.drawable.image00_original));
    }

    InterstitialAd interstitialAd;

    /**
     * The default back handling runs first, and then the interstitial appears if it has finished
     * loading.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment_top);


        vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mainBG = (RelativeLayout) findViewById(R.id.mainBG);
        adview = (AdView) findViewById(R.id.ad_view);
        adview.loadAd(new AdRequest.Builder().build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        PAds.loadAds(this, true);

        recent = (LinearLayout) findViewById(R.id.recent_Layout);
        contact = (LinearLayout) findViewById(R.id.contact_Layout);
        reminder = (LinearLayout) findViewById(R.id.reminder_Layout);
        keypad = (LinearLayout) findViewById(R.id.keypad_Layout);
        setting = (LinearLayout) findViewById(R.id.settting_Layout);

        ic_recent = (TextView) findViewById(R.id.icon_recent);
        ic_contact = (TextView) findViewById(R.id.icon_contact);
        ic_reminder = (TextView) findViewById(R.id.icon_reminder);
        ic_keypad = (TextView) findViewById(R.id.icon_keyppad);
        ic_setting = (TextView) findViewById(R.id.icon_setting);

        txt_recent = (TextView) findViewById(R.id.tx_recent);
        txt_contact = (TextView) findViewById(R.id.tx_contact);
        txt_reminder = (TextView) findViewById(R.id.tx_reminder);
        txt_keypad = (TextView) findViewById(R.id.tx_kepad);
        txt_setting = (TextView) findViewById(R.id.tx_setting);


        // Both arrays use the same tab order, so index i pairs a tab's icon with its label;
        // setSelected depends on that pairing.
        icArray = new TextView[]{ic_recent, ic_contact, ic_reminder, ic_keypad, ic_setting};
        txArray = new TextView[]{txt_recent, txt_contact, txt_reminder, txt_keypad, txt_setting};

        PSetTypeface.setTextViewBulk(this, icArray, "ios.ttf");

        Bundle bundle = getIntent().getExtras();

        // The recent, reminder and settings tabs call their own set*Fragment after setSelected.
        // The contact and keypad fragments are created inside setSelected itself.
        recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelected(recent, ic_recent, txt_recent);

                setRecentFragment();
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelected(contact, ic_contact, txt_contact);

            }
        });
        reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelected(reminder, ic_reminder, txt_reminder);

                setReminderFragment();
            }
        });
        keypad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelected(keypad, ic_keypad, txt_keypad);

            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelected(setting, ic_setting, txt_setting);
                setSettingFragment();
            }
        });

        // For a "NAME" launch, clicking the contact tab commits the contact list first, and a
        // successful lookup then commits the detail view. Transactions run in commit order, so the
        // detail view ends up on screen.
        if (bundle != null) {
            if (bundle.containsKey("NAME")) {
                contact.performClick();
                String name = getIntent().getExtras().getString("NAME");

                if (MyContact.setContactPageDetailsforthisName(this, name))
                {
                    setContactViewFragment("Contacts");
                }
                setVib(100);
            } else {
                keypad.performClick();
            }
        } else {
            keypad.performClick();
        }


    }

    /**
     * backbtn is stored in Contact_View_Fragment's static label before the fragment is created.
     * The replace removes whatever fragment currently fills frameLayout.
     */
    public void setContactViewFragment(String backbtn) {
        Contact_View_Fragment.BackBtnLabel = backbtn;
        Contact_View_Fragment.context = this;
        Fragment fr = new Contact_View_Fragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fr);
        fragmentTransaction.commit();
    }


    public void setContactFragment() {
        Contact_fragment.context = this;
        Fragment fr = new Contact_fragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fr);
        fragmentTransaction.commit();
    }

    public void setReminderFragment() {
        Reminder_Fragment.context = this;
        Fragment fr = new Reminder_Fragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fr);
        fragmentTransaction.commit();
    }

    public void setSettingFragment() {
        Setting_Fragment.context = this;
        Fragment fr = new Setting_Fragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fr);
        fragmentTransaction.commit();
    }

    public void setRecentFragment() {
        CallLog_Fragment.context = this;
        Fragment fr = new CallLog_Fragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fr);
        fragmentTransaction.commit();
    }

    /**
     * Turns every icon and label grey, then colours the chosen pair with colorPrimary. For the
     * keypad and contact tabs it also swaps in their fragment. It then vibrates for 80 ms and
     * reapplies the stored background, so a background chosen in settings shows on the next tab
     * change.
     */
    public void setSelected(LinearLayout selected, TextView icon, TextView name) {
        for (int i = 0; i < txArray.length; i++) {
            icArray[i].setTextColor(Color.parseColor("#888888"));
            txArray[i].setTextColor(Color.parseColor("#888888"));
        }
        name.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        icon.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // equals on views compares object identity, so this matches only when the keypad layout
        // itself is passed.
        if (selected.equals(keypad)) {
            Keypad_fragment.context = this;
            Fragment fr = new Keypad_fragment();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.frameLayout, fr);
            fragmentTransaction.commit();
        }

        if (selected.equals(contact)) {
            Contact_fragment.context = this;
            Fragment fr = new Contact_fragment();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.frameLayout, fr);
            fragmentTransaction.commit();
        }
        setVib(80);


        setBg();

    }

    /**
     * Id 1 returns a DateTimeSlider that starts at the current time. Any other id returns null, so
     * no dialog is created for it.
     */
    @Override
    protected android.app.Dialog onCreateDialog(int id) {
        Calendar c = Calendar.getInstance();
        DateTimeSlider mDateSlider = null;
        switch (id) {

            case 1:
                mDateSlider = new DateTimeSlider(this, mDateTimeSetListener, c);
                break;
        }
        return mDateSlider;

    }

    /**
     * Each part is padded to two digits with "00". Calendar.MONTH is zero-based, so 2 becomes
     * "03", and a day of 5 becomes "05". The year keeps all its digits.
     */
    private DateSlider.OnDateSetListener mDateTimeSetListener = new DateSlider.OnDateSetListener() {
        public void onDateSet(DateSlider view, Calendar selectedDate) {
            DecimalFormat df = new DecimalFormat("00");
            Reminder_Fragment.DATE = df.format(selectedDate.get(Calendar.DAY_OF_MONTH));
            Reminder_Fragment.MONTH = df.format(selectedDate.get(Calendar.MONTH) + 1);
            Reminder_Fragment.YEAR = df.format(selectedDate.get(Calendar.YEAR));
            Reminder_Fragment.HOUR = df.format(selectedDate.get(Calendar.HOUR_OF_DAY));
            Reminder_Fragment.MIN = df.format(selectedDate.get(Calendar.MINUTE));
            String dateLabel = Reminder_Fragment.DATE + " / " + Reminder_Fragment.MONTH + " / " + Reminder_Fragment.YEAR + "  , " + Reminder_Fragment.HOUR + ":" + Reminder_Fragment.MIN;
            // Writes through Reminder_Fragment's static TextView, so the reminder fragment must
            // have assigned it before a date is picked.
            Reminder_Fragment.date.setText(dateLabel);

            // The chosen moment in epoch milliseconds, stored as a string.
            Reminder_Fragment.timeinMilli = selectedDate.getTimeInMillis() + "";
        }
    };


}
