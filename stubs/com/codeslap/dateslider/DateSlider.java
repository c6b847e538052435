// Stand-in for the DateSlider library, which no registry serves: a dialog that hands the chosen
// time to its listener.
package com.codeslap.dateslider;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

public class DateSlider extends Dialog {

    public interface OnDateSetListener {
        void onDateSet(DateSlider view, Calendar selectedDate);
    }

    protected final OnDateSetListener onDateSetListener;
    protected final Calendar time;

    public DateSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
        super(context);
        onDateSetListener = listener;
        time = (Calendar) initialTime.clone();
    }
}
