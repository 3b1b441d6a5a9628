package util;

/**
 * Null checks for Java code that receives arguments the framework promises to be non-null.
 */
public final class NullSafety {

    private NullSafety() {
    }

    /** Returns value, or throws NullPointerException when it is null. */
    public static <T> T requireNonNull(T value) {
        if (value == null) {
            // Null throws instead of falling back to a default, so the failure surfaces at the
            // caller.
            throw new NullPointerException("Required value was null.");
        }
        return value;
    }
}
