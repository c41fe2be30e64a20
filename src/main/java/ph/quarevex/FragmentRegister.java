/*
 * Sets the first password: the two entries go through Function.RegisterCheck. That call returns 0
 * when they are acceptable, or otherwise a string resource id, which is shown in the alert view.
 * On success it stores the trimmed password and swaps FragmentMain into the container without a
 * back-stack entry. Cancel finishes the activity.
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

public class FragmentRegister extends Fragment {

    private String TAG;
    private EditText pass;
    private EditText confirm;
    private TextView alert;

    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TAG = Function.getString (getActivity (), R.string.reg_tag);
        Main.currentFragment = TAG;
        Main.changeTitle (TAG);

        View view = inflater.inflate (R.layout.fragment_register, container, false);
        Init (view);
        return view;
    }

    public void Init (View view) {
        Button ok = (Button) view.findViewById (R.id.ok);
        Button cancel = (Button) view.findViewById (R.id.cancel);

        pass = (EditText) view.findViewById (R.id.pass);
        confirm = (EditText) view.findViewById (R.id.confirm);
        alert = (TextView) view.findViewById (R.id.alert);

        ok.setOnClickListener (ClickEvent);
        cancel.setOnClickListener (ClickEvent);
    }

    private View.OnClickListener ClickEvent = new View.OnClickListener () {
        @Override
        public void onClick (View v) {
            switch (v.getId ()) {
                case R.id.ok:
                    Function.hideKeyboard (getActivity ());
                    // The two message ids passed in are candidates for the result; any nonzero
                    // value is later passed to getString, so it is used as a resource id.
                    int result = Function.RegisterCheck (getActivity (),
                        pass.getText ().toString ().trim (),
                        confirm.getText ().toString ().trim (),
                        R.string.reg_pass_empty,
                        R.string.reg_pass_not_match);
                    if (result == 0) {
                        // The password is read and trimmed again here, giving the same value that
                        // was validated.
                        Settings.setPass (getActivity (), pass.getText ().toString ().trim ());
                        getActivity ().getSupportFragmentManager ()
                                .beginTransaction ()
                                .replace (R.id.container, new FragmentMain ()).commit ();
                    } else alert.setText (Function.getString (getActivity (), result));
                    break;

                // Finishing the activity leaves without storing any password.
                case R.id.cancel: getActivity ().finish (); break;
            }
        }
    };
}
