/*
 * Tests marks of TimeSource.Monotonic, which compare and subtract only with marks from the same
 * source and saturate instead of overflowing. It also tests TimedValue's equality, hashing and
 * text form.
 */
package com.meldatro.apps.shoppinglist

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import time.ComparableTimeMark
import time.Duration
import time.TimeSource
import time.TimeSource.Monotonic.ValueTimeMark
import time.TimedValue
import java.lang.reflect.Proxy

/** Marks of TimeSource.Monotonic and TimedValue. */
class TimeSourceTest {

    @Test
    fun marksOfOneSourceCompareAndSubtract() {
        val first = TimeSource.Monotonic.INSTANCE.markNow() as ComparableTimeMark
        Thread.sleep(5)
        val later = TimeSource.Monotonic.INSTANCE.markNow() as ComparableTimeMark
        assertTrue(later > first && first < later)
        assertEquals(0, first.compareTo(first))
        val distance = later.minus(first)
        // A 5 ms sleep makes the distance at least 5,000,000 in nanoseconds, and reversing the
        // order of subtraction only flips the sign.
        assertTrue(distance >= 5_000_000L && distance == -first.minus(later))
        // The distance is exactly the difference of the two raw readings.
        assertEquals((later as ValueTimeMark).reading - (first as ValueTimeMark).reading, distance)
        // Time elapsed since the first mark keeps growing, so it is at least the distance to the
        // later mark.
        assertTrue(first.elapsedNow() >= distance)
        // readings far apart saturate instead of wrapping around
        assertEquals(Duration.INFINITE, ValueTimeMark(Long.MAX_VALUE).minus(ValueTimeMark(-10)))
        // The comparison stays correct even when subtracting the readings would overflow.
        assertTrue(ValueTimeMark(Long.MIN_VALUE + 1) < ValueTimeMark(10))
        assertEquals(ValueTimeMark(7), ValueTimeMark.box(7))
        assertEquals(ValueTimeMark(7).hashCode(), ValueTimeMark.box(7).hashCode())
    }

    @Test
    fun markOfAnotherSourceIsRefused() {
        // The proxy implements the mark interface without belonging to this source; every call
        // except toString returns 0L.
        val foreign = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ComparableTimeMark::class.java)) { _, method, _ ->
            if (method.name == "toString") "ForeignMark" else 0L
        } as ComparableTimeMark
        // The message quotes both marks through their toString.
        val expected = "Subtracting or comparing time marks from different time sources is not possible: " +
            "ValueTimeMark(reading=42) and ForeignMark"
        assertEquals(expected, assertThrows(IllegalArgumentException::class.java) { ValueTimeMark(42).minus(foreign) }.message)
        assertEquals(expected, assertThrows(IllegalArgumentException::class.java) { ValueTimeMark(42).compareTo(foreign) }.message)
    }

    @Test
    fun timedValueEqualityFollowsValueAndDuration() {
        val value = TimedValue("milk", 1_500_000_000L)
        assertEquals(TimedValue("milk", 1_500_000_000L), value)
        assertEquals(TimedValue("milk", 1_500_000_000L).hashCode(), value.hashCode())
        assertNotEquals(TimedValue("bread", 1_500_000_000L), value)
        assertNotEquals(TimedValue("milk", 1_500_000_001L), value)
        // A null value is allowed, and equality then rests on the duration alone.
        assertEquals(TimedValue(null, 3L), TimedValue(null, 3L))
        assertNotEquals(TimedValue(null, 3L), TimedValue(null, 4L))
        // 1,500,000,000 nanoseconds is printed as 1.5s.
        assertEquals("TimedValue(value=milk, duration=1.5s)", value.toString())
    }
}
