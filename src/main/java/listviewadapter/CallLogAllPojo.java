package listviewadapter;

/**
 * Plain holder for one call log row. NUM is the number dialled when the row is tapped, icon a
 * drawable id and color the name's text colour.
 */
public class CallLogAllPojo {
	public String name;
	public String NUM;
	public String date;
	public String duration;
	public int icon;
	public int color;

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public String getDuration() {
		return duration;
	}

	public int getIcon() {
		return icon;
	}
}
