package ph.quarevex;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ph.adapter.SmsAdapter;
import ph.asynctask.RestoreSMS;
import ph.lorronia.SmsData;
import ph.renbera.Function;
import ph.object.Sms;
import ph.eltavik.Main;
import ph.eltavik.R;

public class FragmentSms extends Fragment {
	String phone;
	String name;
	
	EditText content;
	SmsAdapter adapter;
	ArrayList<Sms> arr;
	ListView lv;
	private String TAG;
	
	Receiver receiver=new Receiver();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TAG=Function.getString(getActivity(), R.string.send_tag);
		Main.currentFragment=TAG;
		Main.changeTitle(TAG);
		
		Bundle data=getArguments();
		name=data.getString("name");
		phone=data.getString("phone");
		
		View view=inflater.inflate(R.layout.fragment_send_sms, container,false);
		Init(view);
		Main.admob.loadBannerinListview(view);
		return view;
	}
	public void Init(View view){
		Button send=(Button) view.findViewById(R.id.send_send);
		TextView tvName=(TextView) view.findViewById(R.id.send_name);
		content=(EditText) view.findViewById(R.id.send_content);
		lv=(ListView) view.findViewById(R.id.send_list);
		
		content.setOnFocusChangeListener(focusChange);
		content.setOnClickListener(click);
		send.setOnClickListener(click);
		
		tvName.setText(name.compareTo("")==0?phone:name);
		
		arr=SmsData.getListOfPhone(getActivity(), phone);
		adapter=new SmsAdapter(getActivity(), arr,callback);
		lv.setAdapter(adapter);
		lv.setSelection(adapter.getCount()-1);
		
		registerForContextMenu(lv);
	}
	public void refeshListview(){
		arr.clear();
		arr.addAll(SmsData.getListOfPhone(getActivity(),phone));
		adapter.notifyDataSetChanged();
		lv.setSelection(adapter.getCount()-1);
	}
	
	private View.OnClickListener click=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.send_send:
				// the phone refuses an empty message body, so nothing is stored or sent
				if(content.getText().toString().trim().compareTo("")==0)
					break;
				Sms obj=new Sms(name, phone, content.getText().toString().trim(), System.currentTimeMillis(), 0, 2);
				SmsData.addSendSMS(getActivity(), obj);
				refeshListview();
				content.setText("");
				sendSMS(obj);
				break;
			case R.id.send_content:
				goToEndListView();
				break;
			}
		}
		
	};
	private View.OnFocusChangeListener focusChange=new View.OnFocusChangeListener(){

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				goToEndListView();
			}
		}
		
	};
	
	private SmsAdapter.Callback callback=new SmsAdapter.Callback(){

		@Override
		public void callback() {
			Log.d("item click", "update listview");
			arr.clear();
			arr.addAll(SmsData.getAllListOfPhone(getActivity(),phone));
			adapter.notifyDataSetChanged();
			lv.setSelectionFromTop(adapter.getCount()-101, 0);
		}
		
	};
	
	private void goToEndListView(){
		// wait briefly, then scroll to the last item on the UI thread of the activity held now
		final Activity activity=getActivity();
		new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					Thread.sleep(500);	
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				activity.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						lv.setSelection(adapter.getCount()-1);
					}
					
				});
				
			}
			
		}).start();
	}
	
	/**
	 *  context menu 
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if(v.getId()==R.id.send_list){
			menu.add(0, 0, 0, Function.getString(getActivity(), R.string.delete));
			menu.add(0, 1, 1, Function.getString(getActivity(), R.string.send_restore_sms));
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch(item.getItemId()){
		case 0://delete
			SmsData.delete(getActivity(), arr.get(info.position));
			arr.remove(info.position);
			adapter.notifyDataSetChanged();
			break;
		case 1://restore sms
			RestoreSMS task=new RestoreSMS(getActivity(), arr.get(info.position));
			task.execute();
			break;
		}
		return true;
	}
	
	
	public void sendSMS(Sms obj) {        
	    String SENT = "SMS_SENT";
	    /**
	     * status receiver
	     */
	    Intent intent=new Intent(SENT);
	    Bundle data=new Bundle();
	    data.putLong("date", obj.getDate());
	    intent.putExtras(data);
	    
	    PendingIntent sentPI = PendingIntent.getBroadcast(getActivity(), 0,intent,PendingIntent.FLAG_CANCEL_CURRENT);
	   
	    
	    SmsManager sm = SmsManager.getDefault();
	    
	    /**
	     * send sms
	     */
	    ArrayList<String> parts = sm.divideMessage(obj.getContent());
	    ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
	    sentIntents.add(sentPI);
	   
	    sm.sendMultipartTextMessage(phone, null, parts, sentIntents, null);
	}
	
	public class Receiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			refeshListview();
		}
		
	}
	
	/**
	 *  broadcast receiver registration
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			getActivity().unregisterReceiver(receiver);
		}
		catch(Exception e){
			
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		try{
			getActivity().unregisterReceiver(receiver);
		}
		catch(Exception e){
			
		}
	}
	@Override	
	public void onResume() {
		super.onResume();
		getActivity().registerReceiver(receiver,new IntentFilter("REFRESH"));
	}
}
