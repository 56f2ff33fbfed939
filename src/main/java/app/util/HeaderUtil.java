package app.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HeaderUtil {

    /**
     * A header may carry only printable ASCII, so a value with any other character (a Chinese
     * device name, say) is sent URL-encoded as UTF-8; other values pass unchanged.
     */
    public static String toHeaderValue(String value) {
        if (value == null) {
            return null;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                return URLEncoder.encode(value, StandardCharsets.UTF_8);
            }
        }
        return value;
    }
}
