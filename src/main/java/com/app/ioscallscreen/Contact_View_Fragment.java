/*
 * Shows one contact's details from the static fields of MyContact and offers call, SMS, mail and
 * home-screen shortcut actions. The static context and BackBtnLabel must be assigned before the
 * view is created. BackBtnLabel is shown on the back button and its text later decides which
 * fragment back returns to. The text rows forward their taps to the icon buttons through
 * performClick, so each action is defined only on the icons. The mail icon is dimmed when the
 * contact has no email address.
 */
package com.app.ioscallscreen;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import contacts.MyContact;

import sweetedge.decoration.PSetTypeface;
import sweetedge.popup.PToast;

public class Contact_View_Fragment extends Fragment {
    TextView backLabel;
    public static Context context;
    ImageView circularProfilePhoto;
    TextView contact_call, contact_message, contact_mail, contact_name, txt_mobile, txt_mail, txt_address, txt_city , txt_callmobile,txt_sendmessage ,backicon;
    LinearLayout shortcutLayout;
    public static String BackBtnLabel;
    LinearLayout backLayout;

    /**
     * Asks the launcher, by broadcast, to add a home icon that reopens MainActivity_Fragment_Top
     * with the contact name as the NAME extra. The "duplicate" extra set to false asks it not to
     * add a second copy. The toast follows the broadcast directly; nothing here waits for the
     * launcher's reply.
     */
    private void addShortcut(String NAME) {
        //Adding shortcut for MainActivity
        //on Home screen
        Intent shortcutIntent = new Intent(context,
                MainActivity_Fragment_Top.class);
        shortcutIntent.putExtra("NAME", NAME);
        // The shortcut's target is started as a main-action launch when its icon is tapped.
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, NAME);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context,
                        R.drawable.contact));

        addIntent
                .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        addIntent.putExtra("duplicate", false);
        context.sendBroadcast(addIntent);
        PToast.showT(context, "Shortcut Addedd Successfully");
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_contact__view, null);

        backicon = (TextView)view.findViewById(R.id.back_icon);
        backLabel = (TextView) view.findViewById(R.id.backLabel);
        // The same text is compared with "Contacts" in the back handler, so it must match exactly.
        backLabel.setText(BackBtnLabel);
        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);

        circularProfilePhoto = (ImageView) view.findViewById(R.id.profile_image);
        contact_call = (TextView) view.findViewById(R.id.contact_call);
        contact_message = (TextView) view.findViewById(R.id.contact_message);
        contact_mail = (TextView) view.findViewById(R.id.contact_mail);
        contact_name = (TextView) view.findViewById(R.id.contact_name);
        // The icon font is applied only to the glyph views, not to the detail text.
        PSetTypeface.setTextViewBulk(context, new TextView[]{backicon, contact_call, contact_message, contact_mail}, "ios.ttf");

        shortcutLayout = (LinearLayout) view.findViewById(R.id.shortcut);

        txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
        txt_mail = (TextView) view.findViewById(R.id.txt_mail);
        txt_city = (TextView) view.findViewById(R.id.txt_city);
        txt_address = (TextView) view.findViewById(R.id.txt_address);

        txt_callmobile = (TextView)view.findViewById(R.id.txt_call);
        txt_sendmessage = (TextView)view.findViewById(R.id.txt_sendmessage);

        txt_mobile.setText(MyContact.NUMBER);
        txt_mail.setText(MyContact.EMAIL);
        txt_address.setText(MyContact.ADDRESS);
        txt_city.setText(MyContact.CITY);
        // The stored URI is turned back into a string and parsed again before it is shown.
        if (MyContact.IMAGE_URI != null)
            circularProfilePhoto.setImageURI(Uri.parse(MyContact.IMAGE_URI.toString()));

        if (MyContact.NAME != null)
            contact_name.setText(MyContact.NAME);

        shortcutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShortcut(MyContact.NAME);
            }
        });
        // The mail icon starts out inert and is enabled below only for a non-empty address.
        contact_mail.setClickable(false);

        if (MyContact.EMAIL != null) {
            if (!MyContact.EMAIL.toString().equals(null) && !MyContact.EMAIL.toString().equals("")) {
                contact_mail.setAlpha(1f);
                contact_mail.setClickable(true);
            } else {
                // Reduced alpha signals that the mail action is unavailable.
                contact_mail.setAlpha(0.3f);

            }
        }else{
            contact_mail.setAlpha(0.3f);
        }

        txt_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mail row has no action of its own and reuses the icon's handler.
                contact_mail.performClick();
            }
        });

        txt_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact_call.performClick();
            }
        });

        txt_callmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact_call.performClick();
            }
        });

        txt_sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact_message.performClick();
            }
        });

        contact_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting this listener makes the icon clickable again, and the mail row forwards
                // taps anyway, so a contact without an email stops here.
                if (MyContact.EMAIL == null || MyContact.EMAIL.equals(""))
                    return;

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                String[] TO = {MyContact.EMAIL.toString()};
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("text/plain");

                // The address is sent as a one-element recipient array; the chooser lets the user
                // pick a mail app, and if none exists the toast below is shown instead.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(android.content.Intent.EXTRA_CC, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact label "Contacts" returns to the contact list; any other label,
                // including an empty one, goes to recent calls.
                if (backLabel.getText().equals("Contacts"))
                    ((MainActivity_Fragment_Top) getActivity()).setContactFragment();
                else ((MainActivity_Fragment_Top) getActivity()).setRecentFragment();
                MainActivity_Fragment_Top.setVib(100);

            }
        });

        contact_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sms scheme with the number opens a messaging screen addressed to the
                // contact.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", MyContact.NUMBER, null)));
            }
        });


        contact_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly rather than opening the dialer, which needs
                // the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + MyContact.NUMBER));
                startActivity(intent);
            }
        });

        return view;
    }
}
