package time;

/**
 * A point in time taken from a TimeSource (TimeSource.markNow()); it only means something
 * relative to another mark or reading of the same source.
 */
public interface TimeMark {

    /**
     * The Duration (a long read through the Duration helpers) that has passed since this mark was
     * taken; negative if the mark lies in the future.
     */
    long elapsedNow();
}
