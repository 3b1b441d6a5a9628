package time;

/**
 * The monotonic clock behind TimeSource.Monotonic: readings are System.nanoTime() values, and
 * the difference of two readings is a Duration in nanoseconds.
 */
public final class MonotonicTimeSource implements TimeSource {

    /**
     * This is the only instance, because the constructor is private.
     */
    public static final MonotonicTimeSource INSTANCE = new MonotonicTimeSource();

    private MonotonicTimeSource() {
    }

    /** The current reading; only differences between readings are meaningful. */
    public long read() {
        return System.nanoTime();
    }

    /**
     * The Duration from reading other to reading one. A difference that does not fit in a long
     * saturates to +/- Duration.INFINITE instead of wrapping around.
     */
    public long minus(long one, long other) {
        long difference = one - other;
        // Overflow happened when the operands have different signs and the result's sign differs
        // from one's.
        if (((one ^ other) & (one ^ difference)) < 0) {
            // Example: Long.MAX_VALUE - (-1) wraps to Long.MIN_VALUE. The signs reveal the wrap,
            // and the result saturates to INFINITE.
            return one < other ? -Duration.INFINITE : Duration.INFINITE;
        }
        // Without any overflow, the result can still be Long.MIN_VALUE, for example -1 -
        // Long.MAX_VALUE. That value is clamped to -INFINITE.
        if (difference == Long.MIN_VALUE) {
            return -Duration.INFINITE;
        }
        return difference;
    }

    /** The Duration that has passed since the given reading. */
    public long elapsedFrom(long reading) {
        // The current reading comes first, so a past reading gives a positive duration.
        return minus(read(), reading);
    }

    @Override
    public TimeMark markNow() {
        return TimeSource.Monotonic.ValueTimeMark.box(read());
    }

    @Override
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
