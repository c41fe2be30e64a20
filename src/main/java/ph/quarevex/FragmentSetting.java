/*
 * Loads the notification title, content and three switches from Settings into views, then writes
 * every change straight back through listeners: text on each edit and checkboxes on each toggle.
 * The ringtone and vibration boxes are enabled only while notify is on, a rule applied both in
 * setData and in the checkbox listener. Restoring defaults resets storage and reloads the views. A
 * dialog lets the user set a new password of up to 8 characters.
 */
package ph.quarevex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ph.lorronia.Settings;
import ph.renbera.Function;
import ph.eltavik.Main;
import ph.eltavik.R;

public class FragmentSetting extends Fragment {
	ImageView icon;
	TextView title, content;
	CheckBox notify, ringtone, vibration;
	private String TAG;

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		TAG = Function.getString (getActivity (), R.string.setting_tag);
		Main.currentFragment = TAG;
		Main.changeTitle (TAG);

		View view = inflater.inflate (R.layout.fragment_setting, container, false);
		Init (view);
		// setData runs after Init, so the listeners are already attached. setText fires the text
		// watchers, and setChecked fires the checkbox listener when the state changes, which
		// writes the values just read back into Settings.
		setData ();
		return view;
	}

	public void Init (View view) {
		Button change = (Button) view.findViewById (R.id.setting_change);
		Button restore = (Button) view.findViewById (R.id.setting_restoreDefault);
		icon = (ImageView) view.findViewById (R.id.setting_icon);
		title = (TextView) view.findViewById (R.id.setting_title);
		content = (TextView) view.findViewById (R.id.setting_content);
		notify = (CheckBox) view.findViewById (R.id.setting_notify);
		ringtone = (CheckBox) view.findViewById (R.id.setting_ringtone);
		vibration = (CheckBox) view.findViewById (R.id.setting_vibration);

		icon.setOnClickListener (ClickEvent);
		change.setOnClickListener (ClickEvent);
		restore.setOnClickListener (ClickEvent);
		title.addTextChangedListener (titleListenner);
		content.addTextChangedListener (contentListenner);
		notify.setOnCheckedChangeListener (checkboxLitenner);
		ringtone.setOnCheckedChangeListener (checkboxLitenner);
		vibration.setOnCheckedChangeListener (checkboxLitenner);
	}

	//	 Change layout & data follow variables
	private void setData () {
		title.setText (Settings.getTitle (getActivity ()));
		content.setText (Settings.getContent (getActivity ()));
		notify.setChecked (Settings.checkNotify (getActivity ()));
		ringtone.setChecked (Settings.checkRingtone (getActivity ()));
		vibration.setChecked (Settings.checkVibration (getActivity ()));
		// Reads the stored notify flag again instead of the checkbox, which holds the same value
		// after the setChecked above.
		if (!Settings.checkNotify (getActivity ())) {
			ringtone.setEnabled (false);
			vibration.setEnabled (false);
		}
		else {
			ringtone.setEnabled (true);
			vibration.setEnabled (true);
		}
	}

	// Button Click Function
	private View.OnClickListener ClickEvent = new View.OnClickListener () {
		@Override
		public void onClick (View v) {
			switch (v.getId ()) {

				case R.id.setting_change: showPassDialog (); break;

				case R.id.setting_restoreDefault:
					// The defaults are written first and then reloaded into the views; the reload
					// also fires the listeners.
					Settings.restoreDefault (getActivity ());
					setData ();
					break;
			}
		}
	};

	// Listenner for title text
	private TextWatcher titleListenner = new TextWatcher () {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Saves on every edit, so typing "Hi" stores "H" and then "Hi".
			Settings.setTitle (getActivity (), s.toString ());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	// Listenner for content text
	private TextWatcher contentListenner = new TextWatcher () {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Like the title, content is stored on each change, with no separate save step.
			Settings.setContent (getActivity (), s.toString ());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	// Listenner for checkbox
	private CompoundButton.OnCheckedChangeListener checkboxLitenner = new CompoundButton.OnCheckedChangeListener () {
		@Override
		public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId ()) {
				// Turning notify off disables the two dependent boxes but keeps their stored
				// values, so they return unchanged when notify is turned back on.
				case R.id.setting_notify:
					Settings.setNotify (getActivity (), isChecked);
					if (isChecked) {
						ringtone.setEnabled (true);
						vibration.setEnabled (true);
					} else {
						ringtone.setEnabled (false);
						vibration.setEnabled (false);
					}
					break;
				case R.id.setting_ringtone:
					Settings.setRingtone (getActivity (), isChecked);
					break;
				case R.id.setting_vibration:
					Settings.setVibration (getActivity (), isChecked);
					break;
			}
		}
	};

	// Show dialog enter new pass
	private void showPassDialog () {
		final AlertDialog.Builder alert = new AlertDialog.Builder (getActivity ());
		LinearLayout linear = new LinearLayout (getActivity ());
		final EditText newPass = new EditText (getActivity ());
		final EditText confirmPass = new EditText (getActivity ());

		// The phone input type brings up the phone keypad for both password fields.
		newPass.setInputType (InputType.TYPE_CLASS_PHONE);
		confirmPass.setInputType (InputType.TYPE_CLASS_PHONE);
		// Each field accepts at most 8 characters.
		newPass.setFilters (new InputFilter[] {new InputFilter.LengthFilter (8)});
		confirmPass.setFilters (new InputFilter[] {new InputFilter.LengthFilter (8)});

		newPass.setHint (Function.getString (getActivity (), R.string.setting_p_password));
		confirmPass.setHint (Function.getString (getActivity (), R.string.setting_p_password_confirm));
		linear.setOrientation (LinearLayout.VERTICAL);
		linear.addView (newPass);
		linear.addView (confirmPass);
		alert.setView (linear);

		// The Ok action is attached to the negative button. The dialog closes after either
		// button's handler runs, including when validation fails and only a toast is shown.
		alert.setNegativeButton ("Ok", new DialogInterface.OnClickListener () {
			public void onClick (DialogInterface dialog, int whichButton) {
				// Emptiness is tested on the trimmed text, matching on the raw text, and the stored
				// value is trimmed.
				if (newPass.getText ().toString ().trim ().compareTo ("") == 0)
					Function.toastString (getActivity (), R.string.setting_p_password_empty);
				else if (newPass.getText ().toString ().compareTo (confirmPass.getText ().toString ()) != 0)
					Function.toastString (getActivity (), R.string.setting_p_password_not_match);
				else {
					Settings.setPass (getActivity (), newPass.getText ().toString ().trim ());
					// The toast shows the new password between two message strings.
					Function.toastString (getActivity (), R.string.setting_p_change_success_1, newPass.getText ().toString ().trim (), R.string.setting_p_change_success_2);
				}
			}
		});

		// The cancel handler is empty; the builder-made dialog dismisses itself on the click.
		alert.setPositiveButton (Function.getString (getActivity (),R.string.cancel), new DialogInterface.OnClickListener () {
			public void onClick (DialogInterface dialog, int whichButton) {
			}
		});
		alert.show ();
	}

}
