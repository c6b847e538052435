/*
 * Shows the device call log as a list, with two tabs that switch between all calls and missed
 * calls only. Each tab tap rebuilds the rows from a fresh query through getCallDetails rather than
 * filtering what is already loaded. getCallDetails walks the log from newest to oldest and looks
 * up a contact name for each number. It formats the day and month with GetMonthLetter and the
 * duration with convertertoMMSS, then hands the rows to a new adapter. Tapping a row calls its
 * number. The static context must be set to an Activity before the view is created, because it is
 * cast to Activity on every load.
 */
package com.app.ioscallscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import listviewadapter.CallLogAllCustomAdapter;
import listviewadapter.CallLogAllPojo;

import sweetedge.extra.PLog;

public class CallLog_Fragment extends Fragment {
    /**
     * Rows given to the adapter; cleared at the start of every rebuild.
     */
    public ArrayList<CallLogAllPojo> allcallLogArrayList = new ArrayList<>();
    /**
     * Filled from index 0 in the same order rows are added to the list, so an array index equals a
     * list position; slots past the last kept row stay null.
     */
    public CallLogAllPojo[] callLogAllPojos;
    TextView all, missed;
    ListView allLog;
    int durationinSecond;
    /**
     * Pads to at least two digits: 5 becomes "05", and 123 stays "123".
     */
    DecimalFormat df = new DecimalFormat("00");
    public static Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calllog_fragment, null);

        all = (TextView) view.findViewById(R.id.all);
        missed = (TextView) view.findViewById(R.id.missed);
        allLog = (ListView) view.findViewById(R.id.allLog);


        // The first load shows all calls.
        getCallDetails((Activity) context, context, false);

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all.setBackgroundResource(R.drawable.log_left_fill);
                all.setTextColor(Color.WHITE);

                missed.setBackgroundResource(R.drawable.log_right_line);
                missed.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

                allLog.setVisibility(View.VISIBLE);
                getCallDetails((Activity) context, context, false);

                MainActivity_Fragment_Top.setVib(80);
            }
        });

        missed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                missed.setBackgroundResource(R.drawable.log_right_fill);
                missed.setTextColor(Color.WHITE);

                all.setBackgroundResource(R.drawable.log_left_line);
                all.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));


                getCallDetails((Activity) context, context, true);

                MainActivity_Fragment_Top.setVib(80);
            }
        });

        allLog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing the array by position is valid because kept rows fill it in list order,
                // as noted at the field.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callLogAllPojos[position].NUM));
                startActivity(intent);
            }
        });

        return view;
    }


    /**
     * Rebuilds the list from the call log. When missedOnly is true only missed calls are kept. At most
     * 101 rows are listed. An empty log leaves the current adapter untouched.
     */
    public void getCallDetails(Activity activity, Context context, boolean missedOnly) {
        allcallLogArrayList.clear();
        StringBuffer sb = new StringBuffer();
        // A null projection, selection and sort order fetch every column of every call;
        // managedQuery ties the cursor's lifetime to the activity, so it is not closed here.
        Cursor managedCursor = activity.managedQuery(CallLog.Calls.CONTENT_URI, null, null, null, null);


        if (managedCursor.getCount() != 0) {


            // Sized to the whole log even in missed mode, so there is always room for every kept
            // row.
            callLogAllPojos = new CallLogAllPojo[managedCursor.getCount()];
            PLog.print("Call Log All pojo Size = " + callLogAllPojos.length);
            // Column indexes are resolved once and reused for every row.
            int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
            int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
            int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
            int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);

            sb.append("Call Details :");
            int    cnt = 0;

            // Walk the log from newest to oldest
            managedCursor.moveToLast();
            do {
                String phNumber = managedCursor.getString(number);
                String callType = managedCursor.getString(type);
                String callDate = managedCursor.getString(date);
                // DATE holds epoch milliseconds as text.
                Date callDayTime = new Date(Long.valueOf(callDate));
                String callDuration = managedCursor.getString(duration);
                String dir = null;
                // Types other than the three handled keep dir null and this icon; in all mode they
                // show in black, and in missed mode they are dropped.
                int icon = R.drawable.missed;
                int dircode = Integer.parseInt(callType);


                switch (dircode) {
                    case CallLog.Calls.OUTGOING_TYPE:
                        dir = "OUTGOING";
                        icon = R.drawable.outgoing;
                        break;

                    case CallLog.Calls.INCOMING_TYPE:
                        dir = "INCOMING";
                        // Incoming calls get a transparent icon, so their row shows no glyph.
                        icon = android.R.color.transparent;

                        break;

                    case CallLog.Calls.MISSED_TYPE:
                        dir = "MISSED";
                        icon = R.drawable.missed;
                        break;
                }


                if (missedOnly) {

                    if ("MISSED".equals(dir)) {
                        callLogAllPojos[cnt] = new CallLogAllPojo();


                        // Looks the number up in contacts; the first matching display name is
                        // used, otherwise the raw number stands in as the name.
                        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phNumber));
                        Cursor namecursor = context.getContentResolver()
                                .query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

                        if (namecursor.moveToFirst()) {
                            String name = namecursor.getString(namecursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                            callLogAllPojos[cnt].name = name;
                        } else {
                            callLogAllPojos[cnt].name = phNumber;
                        }
                        namecursor.close();


                        callLogAllPojos[cnt].NUM = phNumber;
                        callLogAllPojos[cnt].icon = icon;
                        // getDate gives the day of the month and getMonth is zero-based, hence the
                        // +1: a call on 7 March becomes "07 - mar".
                        callLogAllPojos[cnt].date = df.format(callDayTime.getDate()) + " - " + GetMonthLetter(callDayTime.getMonth() + 1);
                        callLogAllPojos[cnt].color = Color.RED;
                        // A duration that is not an integer is shown as zero.
                        try {
                            durationinSecond = Integer.parseInt(callDuration.toString());
                        } catch (Exception ex) {
                            durationinSecond = 0;
                        }

                        callLogAllPojos[cnt].duration = convertertoMMSS(durationinSecond);
                        allcallLogArrayList.add(callLogAllPojos[cnt]);
                        cnt++;}




                } else {
                    callLogAllPojos[cnt] = new CallLogAllPojo();

                    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phNumber));
                    Cursor namecursor = context.getContentResolver()
                            .query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

                    if (namecursor.moveToFirst()) {
                        String name = namecursor.getString(namecursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        callLogAllPojos[cnt].name = name;
                    } else {
                        callLogAllPojos[cnt].name = phNumber;
                    }
                    namecursor.close();


                    callLogAllPojos[cnt].NUM = phNumber;

                    if ("MISSED".equals(dir))
                        callLogAllPojos[cnt].color = Color.RED;
                    else
                        callLogAllPojos[cnt].color = Color.BLACK;


                    callLogAllPojos[cnt].icon = icon;
                    callLogAllPojos[cnt].date = df.format(callDayTime.getDate()) + " - " + GetMonthLetter(callDayTime.getMonth() + 1);


                    try {
                        durationinSecond = Integer.parseInt(callDuration.toString());
                    } catch (Exception ex) {
                        durationinSecond = 0;
                    }

                    callLogAllPojos[cnt].duration = convertertoMMSS(durationinSecond);
                    allcallLogArrayList.add(callLogAllPojos[cnt]);
                    cnt++;
                }

                // cnt counts only kept rows, so the loop stops right after the 101st is added; in
                // missed mode, skipped calls do not count, and the walk can go further back.
                if(cnt > 100) break;

            } while (managedCursor.moveToPrevious());

            PLog.print("CallLogAllPojo is Ready " + allcallLogArrayList.size());
            // A new adapter is built on each rebuild instead of refreshing the old one.
            allLog.setAdapter(new CallLogAllCustomAdapter(allcallLogArrayList, context));
        }
    }


    /**
     * Splits seconds into minutes and remainder: 125 becomes "02 min(s)  05 sec(s)", 45 becomes
     * "00 min(s)  45 sec(s)", and 6000 becomes "100 min(s)  00 sec(s)", because the format only
     * sets a minimum width.
     */
    private String convertertoMMSS(int durationinSecond) {
        int vadi = durationinSecond / 60;
        int baki = durationinSecond - (vadi * 60);
        String timeString ="";

        if(durationinSecond >= 60)
            timeString = df.format(vadi) + " min(s)  " + df.format(baki) + " sec(s)";
        else
            timeString =  "00 min(s)  " + df.format(durationinSecond) + " sec(s)";

        return timeString;
    }

    /**
     * Takes a 1-based month; any value outside 1 to 12 gives an empty string.
     */
    public String GetMonthLetter(int i) {
        String Month="";
        switch (i) {
            case 1:
                Month = "jan";
                break;
            case 2:
                Month = "feb";
                break;
            case 3:
                Month = "mar";
                break;
            case 4:
                Month = "apr";
                break;
            case 5:
                Month = "may";
                break;
            case 6:
                Month = "jun";
                break;
            case 7:
                Month = "jul";
                break;
            case 8:
                Month = "aug";
                break;
            case 9:
                Month = "sep";
                break;
            case 10:
                Month = "oct";
                break;
            case 11:
                Month = "nov";
                break;
            case 12:
                Month = "dec";
                break;
        }

        return Month;
    }

}
