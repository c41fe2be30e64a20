/*
 * Checks a typed password against the stored one through Settings.checkPass. On a match it swaps
 * FragmentMain into the container without adding to the back stack, so pressing back does not
 * return here. On a mismatch it shows a message in the alert view; cancel finishes the whole
 * activity.
 */
package ph.quarevex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ph.lorronia.Settings;
import ph.renbera.Function;
import ph.eltavik.Main;
import ph.eltavik.R;

public class FragmentLogin extends Fragment {
  private String TAG;
  private EditText pass;
  private TextView alert;

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    TAG = Function.getString (getActivity (), R.string.log_tag);
    Main.currentFragment = TAG;
    Main.changeTitle (TAG);

    View view = inflater.inflate (R.layout.fragment_login, container, false);
    Init (view);
    return view;
  }

  public void Init (View view) {
    Button ok = (Button) view.findViewById (R.id.ok);
    Button cancel = (Button) view.findViewById (R.id.cancel);

    pass = (EditText) view.findViewById (R.id.pass);
    alert = (TextView) view.findViewById (R.id.alert);

    ok.setOnClickListener (ClickEvent);
    cancel.setOnClickListener (ClickEvent);
  }

  private View.OnClickListener ClickEvent = new View.OnClickListener () {
    @Override
    public void onClick (View v) {
      switch (v.getId ()) {
        case R.id.ok:

          // The keyboard is hidden before the check so it does not stay open over the next screen.
          Function.hideKeyboard (getActivity ());
          if (Settings.checkPass (getActivity (), pass.getText ().toString ().trim ()))
            getActivity ().getSupportFragmentManager ()
                .beginTransaction ()
                .replace (R.id.container, new FragmentMain ()).commit ();
          else alert.setText (Function.getString (getActivity (), R.string.log_pass_incorrect));
          break;

        // Finishing the activity leaves the app instead of moving to any other fragment.
        case R.id.cancel: getActivity ().finish (); break;
      }
    }
  };

}
