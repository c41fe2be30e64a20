package ph.object;

/**
 * A stored contact: name, phone and the count of its unread received SMS.
 */
public class Contact {
	private String name;
	private String phone;
	private int unread;

	public Contact(String name, String phone) {
		this(name, phone, 0);
	}

	public Contact(String name, String phone, int unread) {
		this.name = name;
		this.phone = phone;
		this.unread = unread;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public int getUnread() {
		return unread;
	}
}
