package listviewadapter;

/**
 * Plain holder for one contact list row: a contact name, or a one-letter header.
 */
public class ContactPojo {
	public String name;

	public String getName() {
		return name;
	}
}
