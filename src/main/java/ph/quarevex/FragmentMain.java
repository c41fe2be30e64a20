/*
 * Shows the saved contacts from ContactData in a list. Buttons open the add and settings screens
 * on the back stack. Tapping a row opens FragmentSms with that contact's name and phone. A context
 * menu deletes the contact, deletes its SMS or starts an SMS restore task. The arr list backs the
 * adapter and is indexed by list position in every handler. A receiver for the "REFRESH" action is
 * registered only while the fragment is resumed and reloads the list from storage.
 */
package ph.quarevex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import ph.adapter.ContactAdapter;
import ph.ads.CheckingShowAds;
import ph.asynctask.RestoreSMS;
import ph.lorronia.ContactData;
import ph.lorronia.SmsData;
import ph.renbera.Function;
import ph.object.Contact;
import ph.eltavik.Main;
import ph.eltavik.R;

public class FragmentMain extends Fragment {

  ListView lv;
  ContactAdapter adapter;
  ArrayList<Contact> arr;
  String TAG;
  Receiver receiver = new Receiver ();

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    TAG = Function.getString (getActivity (), R.string.main_tag);
    Main.currentFragment = TAG;
    Main.changeTitle (TAG);
    // Rebuilds the activity's options menu for this screen.
    getActivity ().supportInvalidateOptionsMenu ();

    View view = inflater.inflate (R.layout.fragment_main, container, false);
    Button add = (Button) view.findViewById (R.id.main_add);
    Button setting = (Button) view.findViewById (R.id.main_setting);
    add.setOnClickListener (click);
    setting.setOnClickListener (click);
    lv = (ListView) view.findViewById (R.id.main_list);
    registerForContextMenu (lv);
    lv.setOnItemClickListener (itemClick);
    refeshListview ();
    // The interstitial is loaded only when CheckingShowAds allows it, while the banner is loaded
    // on every view creation.
    if (CheckingShowAds.checkAds (getActivity ()))
      Main.admob.loadInterstitial ();
    Main.admob.loadBanner (view);
    return view;
  }

  private View.OnClickListener click = new View.OnClickListener () {
    @Override
    public void onClick (View v) {

      switch (v.getId ()) {
        case R.id.main_add:
          getActivity ().getSupportFragmentManager ()
              .beginTransaction ()
              .replace (R.id.container, new FragmentAdd ()).addToBackStack (null).commit ();
          break;

        case R.id.main_setting:
          getActivity ().getSupportFragmentManager ()
              .beginTransaction ()
              .replace (R.id.container, new FragmentSetting ()).addToBackStack (null).commit ();
          break;
      }
    }
  };

  /**
   * Replaces arr and the adapter with fresh ones from storage instead of updating them, so
   * position lookups always use the newest list.
   */
  void refeshListview () {
    arr = ContactData.getAllList (getActivity ());
    adapter = new ContactAdapter (getActivity (), arr);
    lv.setAdapter (adapter);
  }

  private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener () {
    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {

      // FragmentSms receives the contact through argument keys "name" and "phone".
      Fragment fg = new FragmentSms ();
      Bundle data = new Bundle ();
      data.putString ("name", arr.get (position).getName ());
      data.putString ("phone", arr.get (position).getPhone ());
      fg.setArguments (data);

      // SmsData.readSMS is called with the tapped phone before the transaction is committed.
      SmsData.readSMS (getActivity (), arr.get (position).getPhone ());

      getActivity ().getSupportFragmentManager ()
          .beginTransaction ()
          .replace (R.id.container, fg).addToBackStack (null)
          .commit ();
    }
  };

  /**
   * The item ids 0, 1 and 2 added here are the cases matched in onContextItemSelected.
   */
  public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    if (v.getId () == R.id.main_list) {
      menu.add (0, 0, 0, Function.getString (getActivity (), R.string.main_delete_contact));
      menu.add (0, 1, 1, Function.getString (getActivity (), R.string.main_delete_sms));
      menu.add (0, 2, 2, Function.getString (getActivity (), R.string.main_restore_sms));
    }
  }

  @Override
  public boolean onContextItemSelected (MenuItem item) {
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo ();
    switch (item.getItemId ()) {
      // The contact is deleted from storage, then from arr, then the adapter is notified; without
      // the arr removal the row would remain until the next refresh.
      case 0:
        ContactData.delete (getActivity (), arr.get (info.position));
        arr.remove (info.position);
        adapter.notifyDataSetChanged ();
        break;
      // Only the SMS go away, so the contact list is not changed.
      case 1: SmsData.deleteSmsOfPhone (getActivity (), arr.get (info.position)); break;
      case 2:
        RestoreSMS task = new RestoreSMS (getActivity (), arr.get (info.position));
        task.execute ();
        break;
    }
    // Returns true for every item, marking the selection as handled.
    return true;
  }

  @Override
  public void onDestroy () {
    super.onDestroy ();
    try {
      // The receiver is normally already unregistered in onPause, and unregistering it again
      // throws; the catch swallows that.
      getActivity ().unregisterReceiver (receiver);
    }
    catch (Exception ex) {
    }
  }

  public void onPause () {
    super.onPause ();
    try {
      getActivity ().unregisterReceiver (receiver);
    }
    catch (Exception e) {}
  }

  public void onResume () {
    super.onResume ();
    // The receiver is registered only while resumed, so "REFRESH" broadcasts sent while paused are
    // not received.
    getActivity ().registerReceiver (receiver, new IntentFilter ("REFRESH"));
  }

  public class Receiver extends BroadcastReceiver {
    @Override
    public void onReceive (Context context, Intent intent) {
      // A receiver registered this way runs onReceive on the main thread, so the list view can be
      // updated directly.
      refeshListview ();
    }
  }

}
