/*
 * Binds reminders to reminder_list_item rows. Each row shows a glyph from the ios.ttf typeface
 * chosen by the reminder kind, the name, and the time converted by MyCalender.getTime. Rows are
 * inflated fresh on each call, so the text size read from the SIZE preference at inflation applies
 * to every bind.
 */
package listviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ioscallscreen.R;

import java.util.ArrayList;

import sweetedge.decoration.PSetTypeface;
import sweetedge.preference.PSharedPreference;

public class ReminderCustomAdapter extends BaseAdapter {
	private ArrayList<ReminderPOJO> _data;

	Context _c;

	public ReminderCustomAdapter(ArrayList<ReminderPOJO> data, Context ctx) {
		_data = data;
		_c = ctx;

	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int pos) {
		return _data.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		
		ReminderPOJO item = (ReminderPOJO) getItem(position);

		View v = null;

		// Every row is inflated anew; convertView is not reused
		if (v == null) {
			LayoutInflater mInflater = (LayoutInflater) _c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = mInflater.inflate(R.layout.reminder_list_item, null);

			ViewHolder holder = new ViewHolder();

			holder.icon = (TextView) v.findViewById(R.id.icon);
			holder.name = (TextView) v.findViewById(R.id.name);
			holder.time = (TextView) v.findViewById(R.id.time);
			holder.name.setTextSize(PSharedPreference.getInteger(_c,
					"SIZE", 15));

			v.setTag(holder);
		} else {
			v = convertView;
		}
		ViewHolder holder = (ViewHolder) v.getTag();
		// The typeface is set on each bind. Below, CM must be non-null since equals is called on
		// it; only an exact C selects glyph a, and anything else, lowercase c included, gives d.
		PSetTypeface.setTextView(_c, holder.icon, "ios.ttf");
		// Icon glyph from ios.ttf depends on the reminder kind
		if ((item.CM).equals("C")) {
			holder.icon.setText("a");
		} else {
			holder.icon.setText("d");
		}
		holder.name.setText(item.NM);
		// TIME must hold epoch milliseconds as digits, or getTime throws while the row is being
		// bound.
		holder.time.setText(MyCalender.getTime(item.TIME));

		return v;
	}

	class ViewHolder {
		public TextView icon;

		public TextView time;
		public TextView name;
	}

}
