package com.bralevo.broker.utils;

import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /** 图片服务器 (server image paths are relative to it) */
    private static final String IMAGE_HOST = "http://images.example/";

    /**
     * Only null and "" count as empty; whitespace-only text does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean stringEnable(String str) {
        return !isEmpty(str);
    }

    /**
     * A server image path as a loadable URL; null for null or blank (Picasso rejects "").
     */
    public static String validAvatar(String path) {
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        path = path.trim();
        if (path.startsWith("http")) {
            return path;
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return IMAGE_HOST + path;
    }

    /** 是否含有表情 */
    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        // Steps by code point so a surrogate pair is checked once as a whole. The ranges are
        // U+2300–23FF, U+2600–27BF and U+2B00–2BFF, plus variation selector-16 (U+FE0F). Every
        // code point from U+1F000 up also counts, including all later planes.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (cp >= 0x1F000 || (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** 11位手机号 */
    public static boolean isPhone(String str) {
        // matches() must cover the whole string: a 1 then exactly ten digits. Spaces, dashes or a
        // +86 prefix fail.
        return str != null && str.matches("1\\d{10}");
    }

    /** 只含字母和数字 */
    public static boolean ispwd(String str) {
        // The + makes "" fail. Only ASCII letters and digits pass.
        return str != null && str.matches("[A-Za-z0-9]+");
    }

    /** 同时含有字母和数字 */
    public static boolean pswContainsString(String str) {
        // Needs at least one ASCII letter and one digit anywhere. Other characters are allowed.
        return str != null && str.matches(".*[A-Za-z].*") && str.matches(".*\\d.*");
    }

    public static String ConverToString(Date date) {
        // A new formatter is made on every call, so callers never share SimpleDateFormat state,
        // which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static Date ConverToDate2(String str) throws ParseException {
        // Unparseable text throws ParseException to the caller. Text after the date is ignored,
        // because parse(String) need not consume the whole string.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str);
    }

    /** 服务器时间 -> yyyy-MM-dd HH:mm */
    public static String dateToString5(String time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    /** 服务器时间 -> yyyy-MM-dd */
    public static String dateToString3(String time) {
        return formatTime(time, "yyyy-MM-dd");
    }

    /** Reads milliseconds or "yyyy-MM-dd HH:mm:ss"; other text is returned as it is. */
    private static String formatTime(String time, String pattern) {
        if (isEmpty(time)) {
            return "";
        }
        SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.CHINA);
        // A run of 10 or more digits is read as epoch milliseconds. More than 19 digits overflows
        // long, and Long.parseLong throws NumberFormatException, which is not caught here. Shorter
        // digit runs fall through to the parse below.
        if (time.matches("\\d{10,}")) {
            return out.format(new Date(Long.parseLong(time)));
        }
        try {
            // Anything after the seconds, such as a fraction, is ignored by parse(String).
            return out.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** 直辖市 */
    public static boolean isZhixs(String province) {
        // Prefix match, so both "北京" and "北京市" pass.
        return province != null && (province.startsWith("北京") || province.startsWith("上海")
                || province.startsWith("天津") || province.startsWith("重庆"));
    }

    public static void setSelectionEnd(String text, EditText editText) {
        // The text must be set before the selection: a selection past the old text's length would
        // throw IndexOutOfBoundsException.
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    /** 18位身份证号 */
    public static boolean matchesIDCardE(String str) {
        // Only the shape is checked: 17 digits, then a digit or X/x. The check digit is not
        // verified.
        return str != null && str.matches("\\d{17}[\\dXx]");
    }

    /** 15位身份证号 */
    public static boolean matchesIDCardF(String str) {
        // Exactly 15 digits and nothing else.
        return str != null && str.matches("\\d{15}");
    }
}
