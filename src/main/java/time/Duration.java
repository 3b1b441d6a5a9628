package time;

/**
 * Helpers for a Duration held as a plain long: the number of nanoseconds, where Long.MAX_VALUE
 * stands for an infinite duration and -Long.MAX_VALUE for a negative infinite one. TimedValue and
 * the time marks store durations this way and read them only through these helpers.
 */
public final class Duration {

    public static final long ZERO = 0L;
    /**
     * Its negation, -INFINITE, is Long.MIN_VALUE + 1, so Long.MIN_VALUE itself is never a regular
     * value.
     */
    public static final long INFINITE = Long.MAX_VALUE;

    private static final long NANOS_PER_MICRO = 1_000L;
    private static final long NANOS_PER_MILLI = 1_000_000L;
    private static final long NANOS_PER_SECOND = 1_000_000_000L;
    private static final long NANOS_PER_MINUTE = 60L * NANOS_PER_SECOND;
    private static final long NANOS_PER_HOUR = 60L * NANOS_PER_MINUTE;
    private static final long NANOS_PER_DAY = 24L * NANOS_PER_HOUR;

    private Duration() {
    }

    public static boolean equalsImpl(long duration, long other) {
        return duration == other;
    }

    public static int hashCodeImpl(long duration) {
        return Long.hashCode(duration);
    }

    /**
     * Readable form: "0s", "250ns", "1.5us", "12.25ms", "1.5s", "1m 30s", "2d 3h 4m 5.006s",
     * "Infinity"; a negative value gets a leading '-' (its components in parentheses when there
     * are several).
     */
    public static String toStringImpl(long duration) {
        if (duration == ZERO) {
            return "0s";
        }
        if (duration == INFINITE) {
            return "Infinity";
        }
        // Long.MIN_VALUE also counts as negative infinity. Negating it would overflow back to
        // itself, so it has to be caught before abs is taken.
        if (duration == -INFINITE || duration == Long.MIN_VALUE) {
            return "-Infinity";
        }
        boolean negative = duration < 0;
        // This cannot overflow, because Long.MIN_VALUE has already returned.
        long abs = negative ? -duration : duration;

        String text;
        int components;
        if (abs < NANOS_PER_MICRO) {
            text = abs + "ns";
            components = 1;
        } else if (abs < NANOS_PER_MILLI) {
            // Example: 1_500 ns gives "1.5us". Three digits cover a remainder of up to 999 ns.
            text = decimal(abs, NANOS_PER_MICRO, 3) + "us";
            components = 1;
        } else if (abs < NANOS_PER_SECOND) {
            text = decimal(abs, NANOS_PER_MILLI, 6) + "ms";
            components = 1;
        } else {
            StringBuilder builder = new StringBuilder();
            components = 0;
            // Example: 90_000_000_000 ns gives 0 days, 0 hours, 1 minute and 30 s left, printed
            // "1m 30s". Zero parts are left out.
            long days = abs / NANOS_PER_DAY;
            long hours = abs % NANOS_PER_DAY / NANOS_PER_HOUR;
            long minutes = abs % NANOS_PER_HOUR / NANOS_PER_MINUTE;
            long secondsNanos = abs % NANOS_PER_MINUTE;
            if (days != 0) {
                builder.append(days).append('d');
                components++;
            }
            if (hours != 0) {
                if (components > 0) builder.append(' ');
                builder.append(hours).append('h');
                components++;
            }
            if (minutes != 0) {
                if (components > 0) builder.append(' ');
                builder.append(minutes).append('m');
                components++;
            }
            if (secondsNanos != 0) {
                if (components > 0) builder.append(' ');
                builder.append(decimal(secondsNanos, NANOS_PER_SECOND, 9)).append('s');
                components++;
            }
            text = builder.toString();
        }
        if (!negative) {
            return text;
        }
        // Parentheses appear only with more than one part, as in "-(1m 30s)" but "-1.5s".
        return components > 1 ? "-(" + text + ")" : "-" + text;
    }

    /** value / unit with the remainder as up to `digits` decimals, trailing zeros dropped. */
    private static String decimal(long value, long unit, int digits) {
        long whole = value / unit;
        long remainder = value % unit;
        if (remainder == 0) {
            return Long.toString(whole);
        }
        StringBuilder fraction = new StringBuilder(Long.toString(remainder));
        // Left-padding makes the remainder read as a fraction. Example: 6_000_000 ns with 9 digits
        // becomes "006000000", which is trimmed to "006" and gives "5.006s".
        while (fraction.length() < digits) {
            fraction.insert(0, '0');
        }
        int end = fraction.length();
        // The remainder is not zero, so a nonzero digit stops this loop before end reaches 0.
        while (end > 0 && fraction.charAt(end - 1) == '0') {
            end--;
        }
        return whole + "." + fraction.substring(0, end);
    }
}
