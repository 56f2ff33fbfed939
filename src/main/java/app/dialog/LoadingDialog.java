/*
 * DialogFragment that shows a loading layout with an optional message. Callers set message and
 * cancelOnOutside before showing, since onCreateDialog and onViewCreated read them. Both are plain
 * fields not saved in a Bundle, so a recreated fragment comes back with null and false. show and
 * dismissAllowingStateLoss swallow exceptions, such as the IllegalStateException thrown after
 * state is saved.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renrevik.app.diary.R;

public class LoadingDialog extends DialogFragment {
    public String message;
    public boolean cancelOnOutside;

    public void setCancelOnOutside(boolean cancelOnOutside) {
        this.cancelOnOutside = cancelOnOutside;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            // swallow
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // isCancelable() returns what was passed to the fragment's setCancelable, so the fragment
        // setting carries over to the dialog.
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(cancelOnOutside);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the loading layout show, without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        TextView messageView = view.findViewById(R.id.dialog_message);
        // A null message hides the text view, while an empty string keeps it visible but blank.
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // swallow
        }
    }
}
