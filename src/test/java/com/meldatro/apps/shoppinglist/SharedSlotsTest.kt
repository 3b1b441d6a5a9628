/*
 * Tests the slot pool of SharedSlots through the minimal subclass Slots. Allocation reuses freed
 * slots and doubles the array when it is full. Freeing a slot resumes whatever continuations its
 * freeLocked hands back, after the lock is released.
 */
package com.meldatro.apps.shoppinglist

import flow.slots.AbstractSharedFlowSlot
import flow.slots.SharedSlots
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** Slot allocation of flow.slots.SharedSlots. */
class SharedSlotsTest {

    /**
     * The class is open so that the second test can subclass it with a slot whose freeLocked
     * returns waiters.
     */
    private open class Slots : SharedSlots() {
        override fun newSlot(): AbstractSharedFlowSlot<Any> = object : AbstractSharedFlowSlot<Any>() {}
        override fun newSlotArray(size: Int) = arrayOfNulls<AbstractSharedFlowSlot<Any>>(size)
    }

    @Test
    fun allocationReusesFreeSlotsAndGrowsByDoubling() {
        val slots = Slots()
        // The first allocation creates an array of 2; the third finds it full and grows it to 4,
        // and the fifth grows it to 8, which gives 2, 2, 4, 4, 8.
        val sizes = (1..5).map { slots.allocate(); slots.slots!!.size }
        assertEquals(listOf(2, 2, 4, 4, 8), sizes)
        assertEquals(5, slots.allocatedCount)
        val second = slots.slots!![1]!!
        slots.free(second)
        // With one of five slots freed, four more allocations bring the count to 8, and the freed
        // object must be one of those returned.
        assertSame(second, (1..4).map { slots.allocate() }.first { it === second })
        assertEquals(8, slots.slots!!.size)
        assertEquals(8, slots.allocatedCount)
        // once every slot is free, the scan starts at the first slot again
        slots.slots!!.filterNotNull().forEach { slots.free(it) }
        assertEquals(0, slots.allocatedCount)
        // The array keeps its slot objects after they are freed, so allocation returns the same
        // object at index 0 and does not create a new one.
        assertSame(slots.slots!![0], slots.allocate())
    }

    @Test
    fun freeResumesTheContinuationsTheSlotHandsBack() {
        val resumed = mutableListOf<String>()
        lateinit var slots: Slots
        fun waiter(name: String) = Continuation<Unit>(EmptyCoroutineContext) {
            // The continuation must be resumed only when no lock on the SharedSlots object is
            // held.
            assertFalse("resumed under the lock", Thread.holdsLock(slots))
            resumed += name
        }
        // The null entry must be skipped, so only "a" and "b" are resumed, in array order.
        val waiting = arrayOf<Continuation<Unit>?>(waiter("a"), null, waiter("b"))
        slots = object : Slots() {
            override fun newSlot(): AbstractSharedFlowSlot<Any> = object : AbstractSharedFlowSlot<Any>() {
                // super.freeLocked still runs, so the base bookkeeping is done before the fixed
                // array is returned.
                override fun freeLocked(flow: Any): Array<Continuation<Unit>?> = waiting.also { super.freeLocked(flow) }
            }
        }
        val slot = slots.allocate()
        slots.free(slot)
        assertEquals(listOf("a", "b"), resumed)
        assertEquals(0, slots.allocatedCount)
    }
}
