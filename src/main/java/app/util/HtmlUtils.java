package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the editor's HTML: the pictures it holds and whether it holds anything at all.
 */
public class HtmlUtils {

    private static final Pattern IMG_SRC = Pattern.compile(
            "<img\\b[^>]*?\\bsrc\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))",
            Pattern.CASE_INSENSITIVE);

    /**
     * The src of every img tag, in document order, as written in the HTML. Null or empty HTML
     * gives an empty list.
     */
    public static ArrayList<String> extractImageUrls(String html) {
        ArrayList<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(html)) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            String src = matcher.group(1) != null ? matcher.group(1)
                    : matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
            if (!TextUtils.isEmpty(src)) {
                urls.add(src);
            }
        }
        return urls;
    }

    /**
     * True when the HTML shows neither text nor a picture: for example "<p>&nbsp;</p><br>" is
     * empty, "<p><img src=\"a.jpg\"></p>" is not.
     */
    public static boolean isHtmlEmpty(String html) {
        if (TextUtils.isEmpty(html)) {
            return true;
        }
        if (!extractImageUrls(html).isEmpty()) {
            return false;
        }
        String text = html.replaceAll("(?s)<[^>]*>", "")
                .replaceAll("(?i)&nbsp;", "")
                .replaceAll("[\\s\\u00A0]+", "");
        return text.isEmpty();
    }
}
