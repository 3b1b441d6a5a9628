package time;

import kotlin.jvm.internal.Intrinsics;

/**
 * 시간의 소스를 제공
 * 
 * 현재의 시간을 marknow에서 시간 표시로 마킹한다.
 */
public interface TimeSource {
    public TimeMark markNow();
    
    /**
     * Monotonic Clock을 구현
     *
     * MonotonicTimeSource가 읽은 값을 시간 표시로 반환함
     */
    final public class Monotonic implements TimeSource {
        
        // Monotonic 인스턴스 선언
        public static final Monotonic INSTANCE = new Monotonic();
    
        /**
        * MonotonicTimeSource의 read()에 의해 반환된 Long 값을 불투명하게 감싸둔 값
        * 
        * 다른 값과 비교하여 시간차를 구하는 메소드를 제공함
        */
        public static final class ValueTimeMark implements ComparableTimeMark {
            
            /**
             * Raw value from MonotonicTimeSource.read(); it only means something relative to
             * another reading from the same source.
             */
            public final long reading;

            @Override
            public boolean equals(Object obj) {
                return equalsImpl(reading, obj);
            }

            /**
             * Static form so code holding an unboxed long reading can compare without allocating a
             * ValueTimeMark; any non-ValueTimeMark, including null, gives false.
             */
            public static boolean equalsImpl(long reading, Object other) {
                return other instanceof ValueTimeMark
                    && reading == ((ValueTimeMark) other).getReading();
            }
            
            public final long getReading() {
                return reading;
            }

            /** The Duration since this mark was read from the monotonic source. */
            @Override
            public long elapsedNow() {
                return MonotonicTimeSource.INSTANCE.elapsedFrom(reading);
            }

            @Override
            public int hashCode() {
                return hashCodeImpl(reading);
            }

            /**
             * Must stay consistent with equalsImpl: equal readings give equal hashes.
             */
            public static int hashCodeImpl(long reading) {
                return Long.hashCode(reading);
            }

            @Override
            public int compareTo(Object obj) {
                return compareTo((ComparableTimeMark) obj);
            }

            public int compareTo(ComparableTimeMark other) {
                return ComparableTimeMark.DefaultImpls.compareTo(this, other);
                
            }
            
            @Override
            public long minus(ComparableTimeMark other) {
                Intrinsics.checkNotNullParameter(other, "other");
                return minus(reading, other);
            }

            public static long minus(long reading, ComparableTimeMark other) {
                Intrinsics.checkNotNullParameter(other, "other");
                // Any mark that is not a ValueTimeMark is rejected, even one holding the same
                // long, since its reading comes from another clock.
                if (other instanceof ValueTimeMark) { // other가 ValueTimeMark 클래스의 인스턴스인 경우 동일한 TimeSource의 인스턴스로 가정할 수 있으므로 현재 시간차를 계산

                    return minus(reading, ((ValueTimeMark) other).getReading());
                } else { // 두 시간 표시가 서로 다른 TimeSource에서 왔기 때문에 두 시간표시 사이의 거리를 계산 불가능함
                    throw new IllegalArgumentException("Subtracting or comparing time marks from different time sources is not possible: "
                            + toStringImpl(reading) + " and " + other);
                }
            }

            /**
             * The difference is delegated to MonotonicTimeSource rather than taken as reading -
             * other, so the source decides the unit and any overflow handling.
             */
            public static final long minus(long reading, long other) {
                return MonotonicTimeSource.INSTANCE.minus(reading, other);
            }

            @Override
            public String toString() {
                return toStringImpl(this.reading);
            }

            public static String toStringImpl(long reading) {
                return "ValueTimeMark(reading=" + reading + ")";
            }

            public ValueTimeMark(long reading) {
                this.reading = reading;
            }

            public static final ValueTimeMark box(long reading) {
                return new ValueTimeMark(reading);
            }

            /**
             * Identity on the long; it exists alongside box for callers that hold the reading
             * unboxed.
             */
            public static long constructorImpl(long reading) {
                return reading;
            }
        }
        
        @Override
        public TimeMark markNow() {
            // Each call allocates a new mark, so two marks taken at the same reading are equal but
            // not identical.
            return ValueTimeMark.box(this.read());
        }
        
        public long read() {
            return MonotonicTimeSource.INSTANCE.read();
        }

        @Override
        public String toString() {
            // Reports the underlying source, so every Monotonic prints the same text.
            return MonotonicTimeSource.INSTANCE.toString();
        }
        
    }
    
}
