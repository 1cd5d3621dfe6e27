package app.util;

/** Entered values are kept as char arrays, which can be wiped, not as Strings. */
public final class ValueUtils {
    public static char[] toValue(String value) {
        return value == null ? null : value.toCharArray();
    }
}
