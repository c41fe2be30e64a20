package ph.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * A row a call: its number, and under it the cached name.
 */
public class CallLogPickerAdapter extends CursorAdapter {

	public CallLogPickerAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
		((TextView) view.findViewById(android.R.id.text2)).setText(cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)));
	}
}
