/*
 * Binds a list of call-log entries to list rows. getView inflates call_log_list_item for each
 * position and fills the name, date, duration and icon from that entry. It also wires the info
 * glyph so that tapping it opens the caller's contact page. The context passed in is used for
 * inflation and preferences. On a tap it is cast to Activity and to MainActivity_Fragment_Top, so
 * it must be that activity.
 */
package listviewadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ioscallscreen.MainActivity_Fragment_Top;
import com.app.ioscallscreen.R;

import contacts.MyContact;

import java.util.ArrayList;

import sweetedge.decoration.PSetTypeface;
import sweetedge.popup.PToast;
import sweetedge.preference.PSharedPreference;

public class CallLogAllCustomAdapter extends BaseAdapter
{
	/**
	 * The backing list is held by reference, so the count and positions follow whatever it
	 * contains when the list asks.
	 */
	private ArrayList<CallLogAllPojo> _data;

	Context _c;

	public CallLogAllCustomAdapter(ArrayList<CallLogAllPojo> data,
			Context ctx) {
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
		// The position doubles as the id, so an entry's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final CallLogAllPojo item = (CallLogAllPojo) getItem(position);

		View v = null;

		// Every row is inflated anew; convertView is not reused
		if (v == null) {
			LayoutInflater mInflater = (LayoutInflater) _c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = mInflater.inflate(R.layout.call_log_list_item, null);

			ViewHolder holder = new ViewHolder();

			holder.icon = (ImageView) v.findViewById(R.id.icons);
			holder.name = (TextView) v.findViewById(R.id.names);
			holder.date = (TextView) v.findViewById(R.id.dates);
			holder.duration = (TextView) v.findViewById(R.id.durations);
			holder.info = (TextView) v.findViewById(R.id.info_icon);

			v.setTag(holder);
		} else {
			v = convertView;
		}
		final ViewHolder holder = (ViewHolder) v.getTag();

		holder.name.setText(item.getName());
		// The text size comes from the shared preference SIZE, with 15 when unset, so a size
		// change shows on the next bind.
		holder.name.setTextSize(PSharedPreference.getInteger(_c, "SIZE", 15));
		holder.date.setText(item.getDate());
		holder.duration.setText(item.getDuration());
		holder.icon.setImageResource(item.getIcon());
		holder.name.setTextColor(item.color);
		PSetTypeface.setTextView(_c,  holder.info, "ios.ttf");
		// The toast always shows the name first; the switch to the contact view, passing Recent,
		// happens only when MyContact reports that it set details for this name.
		holder.info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					PToast.showT(_c,item.getName());
					if(MyContact.setContactPageDetailsforthisName((Activity)_c,item.getName())){
						((MainActivity_Fragment_Top)_c).setContactViewFragment("Recent");
					}
				}			
		});
		return v;
	}

	class ViewHolder {
		ImageView icon;
		public TextView date,duration,info;
		public TextView name;
	}

}
