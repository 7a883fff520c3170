package net.lorrivel;

/**
 * Treats null, empty and whitespace-only strings such as "  " as empty.
 */
public class StringUtil {
    public static boolean isEmpty(String str) {
        return null == str || str.trim().length() == 0;
    }
}
