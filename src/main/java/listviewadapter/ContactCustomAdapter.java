/*
 * Binds contact names to contact_list_item rows, styling each as either an alphabetical section
 * header or an ordinary entry. Each getView call inflates a fresh row and fills its single
 * TextView from the ContactPojo at that position.
 */
package listviewadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ioscallscreen.R;

import java.util.ArrayList;

import sweetedge.preference.PSharedPreference;

public class ContactCustomAdapter extends BaseAdapter {
	private ArrayList<ContactPojo> _data;

	Context _c;

	public ContactCustomAdapter(ArrayList<ContactPojo> data, Context ctx) {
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactPojo item = (ContactPojo) getItem(position);

		View v = null;

		// Every row is inflated anew; convertView is not reused
		if (v == null) {
			LayoutInflater mInflater = (LayoutInflater) _c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = mInflater.inflate(R.layout.contact_list_item, null);

			ViewHolder holder = new ViewHolder();

			holder.text = (TextView) v.findViewById(R.id.list_item);
			v.setTag(holder);
		} else {
			v = convertView;
		}

		ViewHolder holder = (ViewHolder) v.getTag();
		TextView tvText = holder.text;

		// The text is set here and again in both branches below; the branches also choose the size
		// and, for headers, a translucent grey background.
		tvText.setText(item.getName());
		// Single-letter entries are section headers
		if (item.name.toString().length() == 1) {
			tvText.setTextSize(18);
			tvText.setBackgroundColor(Color.parseColor("#66eeeeee"));
			tvText.setText("" + item.name);
		} else {
			tvText.setTextSize(PSharedPreference.getInteger(_c, "SIZE", 15));
			tvText.setText("" + item.name);
			
			
		}
		return v;
	}

	class ViewHolder {
		public TextView text;
	}
}
