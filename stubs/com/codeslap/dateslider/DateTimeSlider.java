// Stand-in for the DateSlider library, which no registry serves: a date and time picker dialog,
// starting at the time given, whose Set button hands the chosen minute to the listener.
package com.codeslap.dateslider;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;

public class DateTimeSlider extends DateSlider {

    public DateTimeSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
        super(context, listener, initialTime);
        // This stub uses the standard DatePicker and TimePicker with a plain Set button instead of
        // the library's sliding scales. The listener still receives the chosen time.
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
        Button set = new Button(context);
        set.setText("Set");
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                time.set(Calendar.MILLISECOND, 0);
                onDateSetListener.onDateSet(DateTimeSlider.this, time);
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        layout.addView(set);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);
        setContentView(scroll);
    }
}
