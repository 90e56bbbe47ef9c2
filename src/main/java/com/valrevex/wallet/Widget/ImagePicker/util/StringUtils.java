package com.valrevex.wallet.Widget.ImagePicker.util;

public class StringUtils {

    /**
     * Whitespace-only text counts as not empty here, unlike isBlank.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !StringUtils.isEmpty(str);
    }


    /**
     * <p>Checks if a CharSequence is whitespace, empty (""), null or the text "null".</p>
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("null")    = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param str the CharSequence to check, may be null
     * @return <code>true</code> if the CharSequence is null, empty, whitespace or "null"
     */
    public static boolean isBlank(CharSequence str) {
        // The "null" match is exact, case-sensitive and untrimmed, and it holds only for a String,
        // not for another CharSequence type.
        return str == null || "".equals(str.toString().trim()) || "null".equals(str);
    }

}
