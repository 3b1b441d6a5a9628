package time;

/**
 * A TimeMark that can be subtracted from and compared with other marks of the same time source.
 * Marks of different sources are refused (IllegalArgumentException).
 */
@SuppressWarnings("rawtypes")
public interface ComparableTimeMark extends TimeMark, Comparable {

    /** The Duration between other and this mark: positive when this mark was taken later. */
    long minus(ComparableTimeMark other);

    /** Negative, zero or positive as this mark is earlier than, equal to or later than other. */
    int compareTo(ComparableTimeMark other);

    /** Shared implementations for the interface methods, called by implementing classes. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Compares by the sign of self - other, so marks taken later compare greater. */
        public static int compareTo(ComparableTimeMark self, ComparableTimeMark other) {
            // Only the sign of the difference counts. Example: a difference of 500 gives 1, -500
            // gives -1 and 0 gives 0. A saturated infinite difference still has the right sign.
            return Long.compare(self.minus(other), Duration.ZERO);
        }
    }
}
