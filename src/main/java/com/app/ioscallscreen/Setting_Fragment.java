/*
 * Builds the settings screen. It restores the saved text size and lets the user pick one of three
 * sizes in a dialog. It opens the system sound settings from the ringtone row, shows the current
 * default ringtone's title, and lets five thumbnails set the host activity's background. Choices
 * are saved through PSharedPreference under "SIZE" (a text size in sp) and "BG" (a drawable
 * resource id), and each is applied to its view at once. Every preference call and the dialog use
 * the static context, which this class never sets, so it must be assigned before the view is
 * created.
 */
package com.app.ioscallscreen;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sweetedge.preference.PSharedPreference;

public class Setting_Fragment extends Fragment
{
    ImageView image00,image0,image1,image2,image3;
    RelativeLayout mainBG;
    LinearLayout ringtoneLayout,textsizeLayout;
    TextView ringtonename,textsize;
    /**
     * Shared between the row click that builds the dialog and the three size buttons that dismiss
     * it. The buttons can only be tapped after show() has run, so the field is set by then.
     */
    AlertDialog alertDialog = null;
    AlertDialog.Builder alertDialogBuilder = null;
    public static Context context;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.setting_fragment,null);
        image00 = (ImageView)view. findViewById(R.id.image00);
        image0 = (ImageView) view.findViewById(R.id.image0);
        image1 = (ImageView) view.findViewById(R.id.image1);
        image2 = (ImageView) view.findViewById(R.id.image2);
        image3 = (ImageView) view.findViewById(R.id.image3);
        // The background view belongs to the host activity's layout, not this fragment's, so it is
        // found through getActivity() and a background pick changes the whole screen behind the
        // fragment.
        mainBG = (RelativeLayout)getActivity().findViewById(R.id.mainBG);
        ringtoneLayout = (LinearLayout)view.findViewById(R.id.ringtoneLayout);
        textsizeLayout = (LinearLayout)view.findViewById(R.id.textsizeLayout);
        ringtonename = (TextView)view.findViewById(R.id.ringtoneName);
        textsize = (TextView)view.findViewById(R.id.textsize);
        // 15 is the fallback when nothing was saved and equals the "small" choice, so a fresh
        // install shows small text.
        int size = PSharedPreference.getInteger(context,"SIZE",15);
        textsize.setTextSize(size);
        textsizeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog layout is inflated anew on each tap, so each tap attaches listeners
                // to fresh views and replaces alertDialog with a new dialog.
                LayoutInflater alertaddViewinflater = LayoutInflater.from(context);
                View dialogview = alertaddViewinflater.inflate(R.layout.text_size_dialog, null);
                alertDialogBuilder = new AlertDialog.Builder(context);
                TextView small  = (TextView)dialogview.findViewById(R.id.small);
                TextView Medium = (TextView)dialogview.findViewById(R.id.medium);
                TextView large = (TextView)dialogview.findViewById(R.id.large);
                small.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Each size button saves and applies the same value (small 15, medium 19,
                        // large 23), so the preview matches what onCreateView restores next time.
                        PSharedPreference.setInteger(context,"SIZE",15);
                        textsize.setTextSize(15);
                        alertDialog.dismiss();
                    }
                });
                Medium.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        PSharedPreference.setInteger(context,"SIZE",19);
                        textsize.setTextSize(19);
                        alertDialog.dismiss();
                    }
                });
                large.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        PSharedPreference.setInteger(context,"SIZE",23);
                        textsize.setTextSize(23);
                        alertDialog.dismiss();
                    }
                });



                alertDialogBuilder.setView(dialogview);
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });


        ringtoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The ringtone title below is read only while the view is created, so a ringtone
                // changed in system settings shows up only after this view is rebuilt.
                startActivityForResult(new Intent(Settings.ACTION_SOUND_SETTINGS), 0);
            }
        });
        // Reads the device's actual default ringtone setting, not a value stored by the app.
        Uri defaultRintoneUri = RingtoneManager.getActualDefaultRingtoneUri(getActivity().getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
        Ringtone defaultRingtone = RingtoneManager.getRingtone(getActivity(), defaultRintoneUri);
        // A silent default, or one whose sound file is gone, gives no ringtone and no title.
        if (defaultRingtone != null)
            ringtonename.setText(defaultRingtone.getTitle(context));
        image00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The raw resource id is stored, so whatever reads "BG" has to hand it to a
                // resource lookup such as setBackgroundResource. This thumbnail maps to
                // image00_original, while the other four reuse their own drawable name.
                PSharedPreference.setInteger(context,"BG",R.drawable.image00_original);
                mainBG.setBackgroundResource(R.drawable.image00_original);
            }
        });
        image0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                PSharedPreference.setInteger(context,"BG",R.drawable.image0);
                mainBG.setBackgroundResource(R.drawable.image0);
            }
        });
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                PSharedPreference.setInteger(context,"BG",R.drawable.image1);
                mainBG.setBackgroundResource(R.drawable.image1);
            }
        });
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                PSharedPreference.setInteger(context,"BG",R.drawable.image2);
                mainBG.setBackgroundResource(R.drawable.image2);
            }
        });
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                PSharedPreference.setInteger(context,"BG",R.drawable.image3);
                mainBG.setBackgroundResource(R.drawable.image3);
            }
        });



        return view;
    }
}
