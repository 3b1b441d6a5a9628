/*
 * An immutable pair of a computed value and the time it took. The duration is a raw long that is
 * compared, hashed and printed through Duration's static helpers.
 */
package time;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 시간 측정이 된 값을 나타냄
 * 
 * value - 시간 측정이 진행된 값
 * duration - 값의 연산에 필요된 시간
 */
final public class TimedValue {
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TimedValue)) {
            return false;
        }

        TimedValue other = (TimedValue) obj;
        // Intrinsics.areEqual treats two nulls as equal, so a TimedValue holding null can still
        // equal another one.
        if (!Intrinsics.areEqual(this.value, other.value)) {
            return false;
        } else if (!Duration.equalsImpl(this.duration, other.duration)) {
            return false;
        }

        return true;
    }
    
    @Override
    public int hashCode() {
        Object value = this.value;
        int valueHash = value != null ? value.hashCode() : 0;
        // A null value hashes as 0, so the result is 31 times the value's hash plus the duration's
        // hash.
        return valueHash * 31 + Duration.hashCodeImpl(this.duration);
    }
    
    @Override
    public String toString() {
        return "TimedValue(value=" + this.value + ", duration=" + Duration.toStringImpl(this.duration) + ")";
    }
    
    public TimedValue(Object value, long duration) {
        this.value = value;
        this.duration = duration;
    }
    
    /**
     * The marker is ignored; this overload only forwards to the two-argument constructor.
     */
    public TimedValue(Object value, long duration, DefaultConstructorMarker marker) {
        this(value, duration);
    }
    
    public final Object getValue() {
        return this.value;
    }
    
    public final long getDuration() {
        return this.duration;
    }
    
    public final Object value;
    public final long duration;
}
