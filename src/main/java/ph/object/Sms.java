package ph.object;

/**
 * One stored SMS. send: 0 received, 1 sent, 2 sending. read: 0 unread, 1 read. An Sms made with
 * new Sms(true) is no message: it marks that older messages exist.
 */
public class Sms {
	private int id;
	private String name;
	private String phone;
	private String content;
	private long date;
	private int read;
	private int send;
	private boolean more;

	public Sms(int id, String name, String phone, String content, long date, int read, int send) {
		this(name, phone, content, date, read, send);
		this.id = id;
	}

	public Sms(String name, String phone, String content, long date, int read, int send) {
		this.name = name;
		this.phone = phone;
		this.content = content;
		this.date = date;
		this.read = read;
		this.send = send;
	}

	public Sms(boolean more) {
		this.more = more;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getContent() {
		return content;
	}

	public long getDate() {
		return date;
	}

	public int getRead() {
		return read;
	}

	public int getSend() {
		return send;
	}

	public boolean isMore() {
		return more;
	}
}
