/*
 * Shows a drop-down of email domain suggestions under an EditText as the user types an address.
 * The constructor inflates and binds the list, sizes the popup to the field's measured width and
 * dismisses the popup when the adapter reports a choice. On each edit, onTextChanged rebuilds
 * candidateDomains from a common set plus a country set chosen by a stored preference. It then
 * trims them by the text after "@" in filterDomains, hands the rest to the adapter and caps the
 * list height. noResults tracks whether a list is available, and nothing here calls show.
 */
package com.renrevik.app.diary.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.adapter.EmailChooseAdapter;

import app.util.AppPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class EmailCompletePopwindow extends PopupWindow {
    @BindView(R.id.lv_choose)
    public ListView lv_choose;
    public Context context;
    public EmailChooseAdapter adapter;
    public EditText editText;
    public List<String> commonDomains = Arrays.asList("gmail.com", "yahoo.com", "hotmail.com", "outlook.com");//其他
    public List<String> usDomains = Arrays.asList("aol.com");//美国
    public List<String> ruDomains = Arrays.asList("yandex.com", "inbox.ru", "mail.ru");//俄罗斯
    public List<String> itDomains = Arrays.asList("libero.it");//意大利
    public List<String> brDomains = Arrays.asList("sinos.net");//巴西
    public List<String> deDomains = Arrays.asList("gmx.de");//德国
    public List<String> frDomains = Arrays.asList("orange.fr");//法国
    public List<String> candidateDomains = new ArrayList<>();//支持的域名;
    public boolean noResults = true;

    public EmailCompletePopwindow(Context context, EditText editText) {
        super();
        this.context = context;
        this.editText = editText;
        // Binding must come first because it assigns lv_choose, which is used just below.
        final View contentView = createContentView(context);
        if (adapter == null) {
            adapter = new EmailChooseAdapter(context);
        }
        lv_choose.setAdapter(adapter);
        //限制内容的大小
        int width = editText.getMeasuredWidth();

        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        lv_choose.setLayoutParams(listParams);

        this.setContentView(contentView);
        this.setWidth(width);
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        this.setAnimationStyle(R.style.popup_category_style);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        adapter.setChooseListener(new EmailChooseAdapter.ChooseListener() {
            @Override
            public void onChosen() {
                EmailCompletePopwindow.this.dismiss();
            }
        });
    }

    public void onTextChanged(String input) {

        // Without "@" there is nothing to complete, so any visible popup closes.
        if (!input.contains("@")) {
            if (isShowing())
                dismiss();
            noResults = true;
            return;
        }

        // Defaults to US. A code with no case below leaves only the common domains.
        String countryCode = AppPrefs.getString(context, "prefs_country_code", "US");
        candidateDomains.clear();
        candidateDomains.addAll(commonDomains);
        switch (countryCode) {
            case "US":
                candidateDomains.addAll(usDomains);
                break;
            case "RU":
                candidateDomains.addAll(ruDomains);
                break;
            case "IT":
                candidateDomains.addAll(itDomains);
                break;
            case "BR":
                candidateDomains.addAll(brDomains);
                break;
            case "DE":
                candidateDomains.addAll(deDomains);
                break;
            case "FR":
                candidateDomains.addAll(frDomains);
                break;
        }
        noResults = false;
        adapter.clearItems();
        // Returns the part up to and including "@". It returns an empty string when no domain
        // matches, in which case the list stays cleared and the popup is already dismissed.
        String text = filterDomains(input);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        adapter.setInput(text, editText);
        adapter.addItems(candidateDomains);
        adjustListHeight();
    }

    /**
     * 调整ListView高度
     */
    public void adjustListHeight() {
        int width = editText.getMeasuredWidth();
        int length = candidateDomains.size();
        EmailChooseAdapter mAdapter = (EmailChooseAdapter) lv_choose.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int count = length;
        // The row height comes from the first item measured with unspecified specs. This is
        // reached only after at least one candidate survives filtering, so position 0 exists.
        View listItem = mAdapter.getView(0, null, lv_choose);
        listItem.measure(0, 0);
        int height = listItem.getMeasuredHeight();

        // Four or more candidates cap the list at four rows; for example, 5 domains with 48px rows
        // give 192px. Fewer candidates wrap their content.
        FrameLayout.LayoutParams listParams = count >= 4 ? new FrameLayout.LayoutParams(width, height * 4) : new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        lv_choose.setLayoutParams(listParams);
    }

    /**
     * 过滤支持的域名
     */
    private String filterDomains(String input) {
        // Splits at the first "@". For example, "bob@ya" gives mail_pos 4, filter "ya" and prefix
        // "bob@", and only domains starting with "ya", such as yahoo.com, remain. With "bob@" the
        // filter is empty and every candidate is kept.
        int mail_pos = 1 + input.indexOf("@");
        String filter_domain = input.substring(mail_pos, input.length());
        String real_domain = input.substring(0, mail_pos);
        //过滤
        if (!TextUtils.isEmpty(filter_domain)) {
            Iterator<String> it = candidateDomains.iterator();
            while (it.hasNext()) {
                String item = it.next();
                boolean isValid = item.startsWith(filter_domain);
                if (!isValid) {
                    it.remove();
                }
            }
            // An empty list marks no results and closes the popup.
            if (candidateDomains.size() <= 0) {
                noResults = true;
                dismiss();
                return "";
            }
        }
        return real_domain;
    }

    public boolean hasNoResults() {
        return noResults;
    }

    private View createContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_email, null);
        ButterKnife.bind(this, contentView);

        return contentView;
    }
}
