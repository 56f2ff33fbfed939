package app.diary.common.core.util;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;

public class SystemUtils {

    /**
     * True when the screen is of the large size class or bigger.
     */
    public static boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    /**
     * True on Huawei's EMUI.
     */
    public static boolean isEmui() {
        return RomUtils.isHuawei();
    }
}
