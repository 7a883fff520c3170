package net.lorrivel;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ParamUtil {
    public static boolean isValid(String value) {
        return !StringUtil.isEmpty(value);
    }

    /**
     * The installed version code of packageName, or 0 when it is not installed.
     */
    public static int getVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "a=1&b=2" gives {a=1, b=2}; a pair without "=" gives its key an empty value.
     */
    public static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (StringUtil.isEmpty(query)) {
            return params;
        }
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (!keyValue[0].isEmpty()) {
                params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        return params;
    }
}
