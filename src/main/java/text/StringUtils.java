package text;

/**
 * String checks for Java callers (the custom views' attribute guards).
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and strings of whitespace only (as Kotlin's isNullOrBlank). */
    public static boolean isNullOrBlank(String value) {
        // An empty string skips the loop and counts as blank; the first non-whitespace char ends
        // the scan.
        if (value == null) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
