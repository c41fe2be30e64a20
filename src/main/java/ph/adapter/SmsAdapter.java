package ph.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import ph.eltavik.R;
import ph.object.Sms;

/**
 * A row an SMS: content and time, sent ones on the right on green, received ones on the left on
 * grey, and "sending" in place of the time while send is 2. The marker row asks for older
 * messages, and a tap on it calls the Callback.
 */
public class SmsAdapter extends ArrayAdapter<Sms> {
	public interface Callback {
		void callback();
	}

	private Callback callback;

	public SmsAdapter(Context context, ArrayList<Sms> arr, Callback callback) {
		super(context, R.layout.row_sms, arr);
		this.callback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null)
			row = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.row_sms, parent, false);
		TextView content = (TextView) row.findViewById(R.id.sms_content);
		TextView time = (TextView) row.findViewById(R.id.sms_time);
		Sms obj = getItem(position);

		if (obj.isMore()) {
			content.setText(R.string.send_more);
			time.setText("");
			row.setGravity(Gravity.CENTER_HORIZONTAL);
			row.setBackgroundColor(0xFFFFFFFF);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.callback();
				}
			});
			return row;
		}
		row.setOnClickListener(null);
		row.setClickable(false);

		content.setText(obj.getContent());
		if (obj.getSend() == 2)
			time.setText(R.string.send_sending);
		else
			time.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(obj.getDate())));
		boolean received = obj.getSend() == 0;
		row.setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
		row.setBackgroundColor(received ? 0xFFEEEEEE : 0xFFDCF8C6);
		return row;
	}
}
