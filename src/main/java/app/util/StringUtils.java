/*
 * Static string helpers for joining and splitting comma lists, unescaping XML entities, blank and
 * numeric checks, lenient number parsing, capitalizing words and building a two-color label span.
 * Several of them rely on isBlank, which also treats the literal text "null" as blank.
 */
package app.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    public static String join(List<String> list, String delim) {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {

            // A null element adds nothing, but its delimiter stays: ["a", null, "b"] with ","
            // gives "a,,b".
            if (i > 0) {
                sb.append(delim);
            }

            if (list.get(i) != null) {
                sb.append(list.get(i));
            }
        }

        return sb.toString();
    }

    /**
     * unescape XML entities; each entity is looked up in the original string
     *
     * @param s
     * @return String
     */
    public static String unescapeXml(String s) {
        if(TextUtils.isEmpty(s)) return s;

        String result = s;

        // Each check tests the original string, while the replacement runs on the result. &amp;
        // goes first, so "&amp;lt;" becomes "&lt;" rather than "<".
        if (s.contains("&amp;"))
            result = result.replace("&amp;", "&");

        if (s.contains("&apos;"))
            result = result.replace("&apos;", "'");

        if (s.contains("&quot;"))
            result = result.replace("&quot;", "\"");

        if (s.contains("&lt;"))
            result = result.replace("&lt;", "<");

        if (s.contains("&gt;"))
            result = result.replace("&gt;", ">");

        // Removes the literal four-character text backslash-r-backslash-n, not real line breaks.
        if (s.contains("\\r\\n"))
            result = result.replace("\\r\\n", "");

        return result;
    }

    public static String toUriQuery(String imgUrl) {
        return "?uri=" + imgUrl;
    }

    public static String[] splitCsv(String strData) {
        String[] arrayData = null;

        // Null or empty input gives null, not an empty array. split drops trailing empty fields,
        // so "a,b,," gives two items.
        if (!TextUtils.isEmpty(strData)) {
            arrayData = strData.split(",");
        }
        return arrayData;
    }

    /**
     * Returns true if the string is null, blank or equal to "null" ignoring case.
     *
     * @param str the string to be examined
     * @return true if str is null, blank or "null"
     */
    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() == 0 || str.equalsIgnoreCase("null"));
    }

    public static boolean isMeaningful(String str) {
        // Only the exact string "0" is rejected; "00" or "0.0" pass.
        return !isBlank(str) && !"0".equals(str);
    }

    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[+-]?[0-9]+$", Pattern.CASE_INSENSITIVE);
        // The pattern is compiled on each call. "+12" and "-3" match; "1.5" and "" do not.
        return pattern.matcher(str).matches();
    }

    public static boolean isEmptyOrZero(String price) {
        if (isBlank(price)) return true;

        try {
            // Any value that parses to zero, such as "0.00", counts. Unparseable text is logged
            // and reported as not zero.
            if(Double.parseDouble(price) == 0d) return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static int toInt(String str) {
        // isBlank trims but parseInt does not, so " 5" throws NumberFormatException here, while
        // toLong catches the same case and returns 0.
        return !isBlank(str) ? Integer.parseInt(str) : 0;
    }

    public static long toLong(String str) {
        long l = 0;
        try {
            l = !isBlank(str) ? Long.parseLong(str) : 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return l;
    }

    public static String capitalizeWords(String str) {
        if(!isBlank(str)) {
            String[] arr = str.split(" ");
            StringBuilder stringBuilder = new StringBuilder();

            for (String s : arr) {
                // Empty tokens from repeated spaces are skipped and every word gets a trailing
                // space, so "hi  there" becomes "Hi There ".
                if(s != null && s.length() > 0) {
                    String subStr = s.substring(0, 1).toUpperCase() + s.substring(1);
                    stringBuilder.append(subStr + " ");
                }
            }
            str = stringBuilder.toString();
        }
        return str;
    }

    public static CharSequence highlightLabel(CharSequence abc) {
        SpannableString result = new SpannableString(abc);

        try {
            // With no colon, colIdx is -1, so the first span is empty and the whole text gets the
            // second color and bold.
            int colIdx = abc.toString().indexOf(":");
            result.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, colIdx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new ForegroundColorSpan(Color.parseColor("#cc0000")), colIdx + 1, abc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new StyleSpan(Typeface.BOLD), colIdx + 1, abc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
