package com.renrevik.app.diary.widget.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The diary's rich-text editor: a WebView showing assets/richeditor/editor.html, a contenteditable
 * page whose script (editor.js) runs the formatting commands. The page reports its HTML after every
 * change, the formats at the caret and taps on pictures through {@link Bridge}; this view keeps the
 * last HTML reported (or set) and hands the events to the listeners on the main thread.
 */
public class RichEditor extends WebView {

    public static final String EDITOR_URL = "file:///android_asset/richeditor/editor.html";
    /**
     * The name the page calls the bridge by.
     */
    public static final String BRIDGE_NAME = "RichEditorBridge";

    /**
     * Formats reported at the caret (by name, as the page reports them).
     */
    public enum Format {
        BOLD, ITALIC, UNDERLINE, JUSTIFYLEFT, JUSTIFYCENTER, JUSTIFYRIGHT
    }

    public interface ImageClickListener {
        void onImageClick(String url);
    }

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    public interface DecorationChangeListener {
        /**
         * state is the page's report as is, e.g. "BOLD,JUSTIFYLEFT"; types are its known formats.
         */
        void onDecorationChanged(String state, List<Format> types);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Bridge bridge = new Bridge();
    /**
     * Scripts run before the page has loaded wait here, in order.
     */
    private final List<String> pendingScripts = new ArrayList<>();
    private boolean pageLoaded;
    private String html = "";
    private ImageClickListener imageClickListener;
    private TextChangeListener textChangeListener;
    private DecorationChangeListener decorationChangeListener;

    public RichEditor(Context context) {
        super(context);
        init();
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Inserted pictures are local files until the diary is saved.
        settings.setAllowFileAccess(true);
        addJavascriptInterface(bridge, BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (EDITOR_URL.equals(url) && !pageLoaded) {
                    pageLoaded = true;
                    for (String script : pendingScripts) {
                        evaluateJavascript(script, null);
                    }
                    pendingScripts.clear();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links inside a diary never navigate the editor away.
                return true;
            }
        });
        loadUrl(EDITOR_URL);
    }

    /**
     * The object the page calls. Its methods may run on any thread; they update this view and
     * call the listeners on the main thread (at once when called on it, as tests do).
     */
    public class Bridge {
        @JavascriptInterface
        public void onHtmlChanged(String newHtml) {
            runOnMain(() -> {
                html = newHtml == null ? "" : newHtml;
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(html);
                }
            });
        }

        /**
         * state lists the formats at the caret, separated by commas.
         */
        @JavascriptInterface
        public void onDecorationChanged(String state) {
            runOnMain(() -> {
                List<Format> types = new ArrayList<>();
                for (String name : TextUtils.split(state == null ? "" : state, ",")) {
                    for (Format format : Format.values()) {
                        if (format.name().equalsIgnoreCase(name.trim())) {
                            types.add(format);
                        }
                    }
                }
                if (decorationChangeListener != null) {
                    decorationChangeListener.onDecorationChanged(state, types);
                }
            });
        }

        @JavascriptInterface
        public void onImageClick(String src) {
            runOnMain(() -> {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(src);
                }
            });
        }
    }

    /**
     * The page's callback; tests feed the editor through it (e.g. getBridge().onHtmlChanged(html)).
     */
    public Bridge getBridge() {
        return bridge;
    }

    /**
     * Replaces the content. getHtml returns it at once; the page reports it back once shown.
     */
    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        exec("RE.setHtml(" + quote(html) + ")");
    }

    public String getHtml() {
        return html;
    }

    /**
     * false makes the content read-only; picture taps are still reported.
     */
    public void setInputEnabled(boolean enabled) {
        exec("RE.setInputEnabled(" + enabled + ")");
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setOnDecorationChangeListener(DecorationChangeListener listener) {
        this.decorationChangeListener = listener;
    }

    /**
     * Focuses the view and the content, with the caret at the end unless it is already inside.
     */
    public void focusEditor() {
        requestFocus();
        exec("RE.focus()");
    }

    /**
     * Gives this view the input focus, so the soft keyboard can attach to it.
     */
    public void requestEditorFocus() {
        requestFocus();
    }

    public void alignLeft() {
        exec("RE.exec('justifyLeft')");
    }

    public void alignCenter() {
        exec("RE.exec('justifyCenter')");
    }

    public void alignRight() {
        exec("RE.exec('justifyRight')");
    }

    public void indent() {
        exec("RE.exec('indent')");
    }

    public void outdent() {
        exec("RE.exec('outdent')");
    }

    public void toggleBold() {
        exec("RE.exec('bold')");
    }

    public void toggleItalic() {
        exec("RE.exec('italic')");
    }

    public void toggleUnderline() {
        exec("RE.exec('underline')");
    }

    /**
     * Inserts {@code <img src="url" alt="alt" width="100%"><br>} at the caret.
     */
    public void insertImage(String url, String alt) {
        exec("RE.insertImage(" + quote(url) + "," + quote(alt) + ")");
    }

    /**
     * A paper image behind the content, as wide as the page and repeated downwards.
     */
    public void setBackground(String url) {
        exec("RE.setBackground(" + quote(url) + ")");
    }

    /**
     * The colour of the whole content.
     */
    public void setEditorFontColor(int color) {
        exec("RE.setBaseColor('" + hex(color) + "')");
    }

    /**
     * The font size of the whole content, in CSS pixels.
     */
    public void setEditorFontSize(int px) {
        exec("RE.setBaseFontSize(" + px + ")");
    }

    /**
     * The size (1 to 7) of the selected or next typed text.
     */
    public void setFontSize(int size) {
        exec("RE.exec('fontSize','" + size + "')");
    }

    /**
     * The colour of the selected or next typed text.
     */
    public void setTextColor(int color) {
        exec("RE.exec('foreColor','" + hex(color) + "')");
    }

    /**
     * The padding goes around the content inside the page (CSS pixels), not around the view.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        exec("RE.setPadding(" + left + "," + top + "," + right + "," + bottom + ")");
    }

    private void exec(String script) {
        // The WebView constructor may call overridden methods before the fields exist.
        if (pendingScripts == null) {
            return;
        }
        if (pageLoaded) {
            evaluateJavascript(script, null);
        } else {
            pendingScripts.add(script);
        }
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    private static String quote(String text) {
        return JSONObject.quote(text == null ? "" : text)
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private static String hex(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
