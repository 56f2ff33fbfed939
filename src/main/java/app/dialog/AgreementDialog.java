/*
 * Shows a modal consent notice that the user must answer before using the app. The notice text
 * contains two tappable agreement titles, and tapping one fetches that agreement's content and
 * opens it in a web view. showAgreementDialog stores the activity in a field that openAgreement
 * later reads, so it must run before either link can be tapped. Tapping agree runs the caller's
 * listener and closes the dialog. Tapping decline finishes the host activity.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.ServiceBean;
import com.renrevik.app.diary.view.MWebViewActivity;

import app.callback2.ResultErrorCallback;

import java.io.Serializable;

public class AgreementDialog {

    /**
     * Set by showAgreementDialog and read by openAgreement, both to build the API call and to
     * launch the web view or show an error toast.
     */
    public BaseActivity activity;

    @SuppressLint("SetTextI18n")
    public void showAgreementDialog(BaseActivity activity, View.OnClickListener onClickListener) {
        this.activity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow();
        // The title feature has to be requested before setContentView further down, or the window
        // rejects the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape and corners show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText("使用前须知");
        textView = view.findViewById(R.id.tv_content);
        String spannableStr = "尊敬的用户，为了能更好的向您提供\n文章写作、内容存储分享等服务，在您\n使用应用的过程中我们可能会收集你\n的一些个人信息、设置信息、操作\n日志等数据。在使用前请务必审慎\n阅读并充分理解《服务协议》和\n《隐私政策》中的各条款。如果您\n同意，请点击“同意”开始接受\n我们的服务。";
        // The link offsets inside applyAgreementLinks are computed from this exact string, so
        // editing its brackets or line breaks moves the tappable ranges.
        applyAgreementLinks(textView, spannableStr);
        textView = view.findViewById(R.id.tv_confirm);
        textView.setText("同意");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dialog is cancelled, and a null listener
                // just closes the dialog.
                if (onClickListener != null) onClickListener.onClick(v);
                dialog.cancel();
            }
        });
        textView = view.findViewById(R.id.tv_cancel);
        textView.setText("暂不使用");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the whole host activity rather than only the dialog.
                activity.finish();
            }
        });
        dialog.setContentView(view);
        // With both flags off, neither the back key nor a tap outside can close the dialog, so
        // only the two buttons can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Finds the first 《 and 》 in the text and marks two ranges that exclude the brackets. The
     * first covers the text between them and opens agreement type "2". For the second, if i is the
     * first 》, then i+1 is 和, i+2 the newline, i+3 the next 《, so [i+4, i+8) covers the four
     * characters of the second title and opens type "1".
     */
    private void applyAgreementLinks(TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openAgreement("2");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, text.indexOf("《") + 1, text.indexOf("》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // the second title starts four characters after the first closing bracket
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openAgreement("1");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, text.indexOf("》") + 4, text.indexOf("》") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so the
        // links would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        // A highlight colour of 0 is fully transparent, so a pressed link shows no background
        // flash.
        textView.setHighlightColor(0);
    }

    /**
     * Asks UserApi for the agreement of the given type. On success it casts the result to
     * ServiceBean and opens its content with an empty title. On failure it shows a short toast.
     */
    public void openAgreement(String type) {
        UserApi api = new UserApi(this.activity);
        api.fetchPrivateService(type, new ResultErrorCallback() {
            @Override
            public void onSuccess(Serializable serializable) {
                ServiceBean model = (ServiceBean) serializable;
                // Empty content opens nothing, so the tap appears to do nothing.
                if (!TextUtils.isEmpty(model.data.content)) {
                    activity.startActivity(MWebViewActivity.getStartIntent(activity, "", model.data.content));
                }

            }

            @Override
            public void onError(String errMsg) {
                ToastHelper.getInstance(activity).showShort("Network error");
            }
        });
    }
}
