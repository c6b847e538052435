/*
 * Formats an epoch-milliseconds string as local time and date on two lines, HH:mm above
 * dd/MM/yyyy.
 */
package listviewadapter;

import java.text.DecimalFormat;
import java.util.Calendar;

public class MyCalender {
	static DecimalFormat df = new DecimalFormat("00");

	public static String getTime(String time) {
		Calendar cal = Calendar.getInstance();
		// A non-numeric string makes parseLong throw NumberFormatException.
		cal.setTimeInMillis(Long.parseLong(time));
		// The 00 pattern pads to two digits, so hour 9 and minute 5 give 09:05; Calendar months
		// start at 0, hence the +1.
		String timeinString = df.format(cal.get(Calendar.HOUR_OF_DAY)) + ":"
				+ df.format(cal.get(Calendar.MINUTE)) + "\n"
				+ df.format(cal.get(Calendar.DAY_OF_MONTH)) + "/"
				+ df.format(cal.get(Calendar.MONTH) + 1) + "/"
				+ cal.get(Calendar.YEAR);

		return timeinString;
	}

}
