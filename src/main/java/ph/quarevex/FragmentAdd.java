/*
 * Builds a screen where a name and phone number are typed or picked, then saved as a Contact
 * through ContactData. The fields can be prefilled from the system contact picker, whose result
 * arrives in onActivityResult, or from a dialog listing call-log entries, newest first. Saving and
 * cancelling both pop the back stack to return to the screen underneath. The public static
 * isShowContactList flag is raised just before the picker launches and cleared when any result
 * comes back, so other classes can read whether the picker is open.
 */
package ph.quarevex;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ph.adapter.CallLogPickerAdapter;
import ph.lorronia.ContactData;
import ph.renbera.Function;
import ph.object.Contact;
import ph.eltavik.Main;
import ph.eltavik.R;

public class FragmentAdd extends Fragment {

  /**
   * Request code passed to startActivityForResult and matched again in onActivityResult before the
   * picked data is copied into the fields.
   */
  private static final int ADD_PICKER_RESULT = 1001;
  public static boolean isShowContactList = false;
  private String TAG;

  TextView addName, addPhone;
  LinearLayout ln;

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The localized tag serves both as the title shown by Main and as the marker stored in
    // Main.currentFragment.
    TAG = Function.getString (getActivity (), R.string.add_tag);
    Main.currentFragment = TAG;
    Main.changeTitle (TAG);

    View view = inflater.inflate (R.layout.fragment_add, container, false);
    Init (view);
    return view;
  }

  public void Init (View view) {
    Button add = (Button) view.findViewById (R.id.add_add);
    Button cancel = (Button) view.findViewById (R.id.add_cancel);
    Button contact = (Button) view.findViewById (R.id.add_contact);
    Button calllog = (Button) view.findViewById (R.id.add_calllog);

    addName = (TextView) view.findViewById (R.id.add_name);
    addPhone = (TextView) view.findViewById (R.id.add_phNo);

    add.setOnClickListener (ClickEvent);
    cancel.setOnClickListener (ClickEvent);
    calllog.setOnClickListener (ClickEvent);
    contact.setOnClickListener (ClickEvent);
  }

  /**
   * One listener serves all four buttons and dispatches on the id of the clicked view.
   */
  private View.OnClickListener ClickEvent = new View.OnClickListener () {
    @Override
    public void onClick (View v) {

      switch (v.getId ()) {
        case R.id.add_contact:
          isShowContactList = true;
          Intent contactPickerIntent = new Intent (Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
          startActivityForResult (contactPickerIntent, ADD_PICKER_RESULT);
          break;

        case R.id.add_calllog: showDialog (); break;

        case R.id.add_add:

          // Both fields are trimmed before the Contact is built and handed to ContactData.add.
          Contact obj = new Contact (addName.getText ().toString ().trim (),
              addPhone.getText ().toString ().trim ());
          ContactData.add (getActivity (), obj);
          Function.toastString (getActivity (), R.string.add_add_success);
          // FragmentMain opens this screen with addToBackStack, so popping returns to the contact
          // list.
          getActivity ().getSupportFragmentManager ().popBackStack ();
          break;

        case R.id.add_cancel:
          getActivity ().getSupportFragmentManager ().popBackStack ();
          break;
      }
    }
  };

  @Override
  public void onActivityResult (int requestCode, int resultCode, Intent data) {
    // Cleared before the result code is checked, so a cancelled pick also resets the flag.
    isShowContactList = false;
    if (resultCode == Activity.RESULT_OK) {
      // Stays empty when the contact has no phone number, so the phone field is then cleared.
      String phoneNumber = "";
      Uri contactUri = data.getData ();
      Cursor cursor = getActivity ().getContentResolver ().query (contactUri, null, null, null, null);
      // The picked URI points at a single contact, so only the first row is read.
      cursor.moveToFirst ();

      String id = cursor.getString (cursor.getColumnIndex (ContactsContract.Contacts._ID));
      String name = cursor.getString (cursor.getColumnIndexOrThrow (ContactsContract.Contacts.DISPLAY_NAME));
      String hasPhone = cursor.getString (cursor.getColumnIndex (ContactsContract.Contacts.HAS_PHONE_NUMBER));
      cursor.close ();

      if (hasPhone.equalsIgnoreCase ("1")) {

        Cursor Cursorphone = getActivity ().getContentResolver ().query
            (ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] {id}, null);

        // Each row overwrites phoneNumber, so the last number returned wins; a contact with a
        // mobile and a work number ends up with whichever the query lists last.
        while (Cursorphone.moveToNext ()) {
          phoneNumber = Cursorphone.getString (Cursorphone.getColumnIndex (ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        Cursorphone.close ();
      }

      // Only the contact-picker request fills the fields; any other request code still runs the
      // queries above but changes no view.
      switch (requestCode) {
        case ADD_PICKER_RESULT:
          addName.setText (name);
          addPhone.setText (phoneNumber);
          break;
      }

    }
  }

  private void showDialog () {
    final Dialog dialog = new Dialog (getActivity ());

    LayoutInflater inflater = getActivity ().getLayoutInflater ();
    View v = inflater.inflate (R.layout.dialog_callog_picker, null);
    ListView lv = (ListView) v.findViewById (R.id.custom_list);

    // The _ID column is included because CursorAdapter requires an _id column to bind rows.
    String[] strFields = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME};
    String strOrder = CallLog.Calls.DATE + " DESC";
    // The cursor must stay open while the dialog is showing because the adapter reads from it; it
    // is closed in the dismiss listener below.
    final Cursor cursorCall = getActivity ().getContentResolver ().query (CallLog.Calls.CONTENT_URI, strFields, null, null, strOrder);

    CallLogPickerAdapter clad = new CallLogPickerAdapter (getActivity (), cursorCall, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    lv.setAdapter (clad);
    lv.setOnItemClickListener (new AdapterView.OnItemClickListener () {
      @Override
      public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        // The adapter is built over this same cursor, so a list position maps directly to a cursor
        // row.
        cursorCall.moveToPosition (position);
        addName.setText (cursorCall.getString (cursorCall.getColumnIndex (CallLog.Calls.CACHED_NAME)));
        addPhone.setText (cursorCall.getString (cursorCall.getColumnIndex (CallLog.Calls.NUMBER)));
        dialog.dismiss ();
      }
    });

    // Closing in the dismiss listener covers both a picked row and the dialog being cancelled with
    // back or an outside tap.
    dialog.setOnDismissListener (new DialogInterface.OnDismissListener () {
      @Override
      public void onDismiss (DialogInterface d) {
        cursorCall.close ();
      }
    });
    dialog.setContentView (v);
    dialog.setTitle (Function.getString (getActivity (), R.string.add_select_call_log));
    dialog.show ();
  }
}
