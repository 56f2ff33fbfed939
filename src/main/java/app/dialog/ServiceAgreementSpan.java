package app.dialog;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.view.MWebViewActivity;

/**
 * Span that opens a web view with an empty title on the privacyContent held in the application
 * config.
 */
public class ServiceAgreementSpan extends ClickableSpan {
    public Context context;
    public String content;
    public String title;

    public ServiceAgreementSpan(Context context, String title, String content) {
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(View widget) {
        context.startActivity(MWebViewActivity.getStartIntent(context, "",
                DiaryApplication.getInstance().getAppConfig().privacyContent));
    }
}
