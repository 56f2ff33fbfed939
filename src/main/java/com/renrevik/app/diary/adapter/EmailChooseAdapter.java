package com.renrevik.app.diary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import app.util.CommonUtils;
import e.h.a.a.adapter.BaseListAdapter;

/**
 * Email completions: each row is the typed part up to '@' followed by one domain. Choosing a row
 * writes that address into the EditText, puts the cursor at its end and tells the listener.
 */
public class EmailChooseAdapter extends BaseListAdapter {
    public Context context;
    public String input = "";
    public EditText editText;
    public ChooseListener chooseListener;

    public EmailChooseAdapter(Context context) {
        this.context = context;
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * input is the text up to and including '@', for example "bob@".
     */
    public void setInput(String input, EditText editText) {
        this.input = input;
        this.editText = editText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            int padding = CommonUtils.dpToPx(context, 10);
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setSingleLine(true);
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final String email = input + getItem(position);
        textView.setText(email);
        textView.setOnClickListener(v -> {
            if (editText != null) {
                editText.setText(email);
                editText.setSelection(email.length());
            }
            if (chooseListener != null) {
                chooseListener.onChosen();
            }
        });
        return textView;
    }

    public interface ChooseListener {
        void onChosen();
    }
}
