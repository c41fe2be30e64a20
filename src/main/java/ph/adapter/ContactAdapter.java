package ph.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ph.eltavik.R;
import ph.object.Contact;

/**
 * A row a stored contact: name, phone and its unread count (blank when none is unread).
 */
public class ContactAdapter extends ArrayAdapter<Contact> {

	public ContactAdapter(Context context, ArrayList<Contact> arr) {
		super(context, R.layout.row_contact, arr);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.row_contact, parent, false);
		Contact obj = getItem(position);
		((TextView) row.findViewById(R.id.contact_name)).setText(obj.getName());
		((TextView) row.findViewById(R.id.contact_phone)).setText(obj.getPhone());
		((TextView) row.findViewById(R.id.contact_unread)).setText(obj.getUnread() > 0 ? String.valueOf(obj.getUnread()) : "");
		return row;
	}
}
