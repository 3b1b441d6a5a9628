/*
 * Hands out and takes back reusable slots while holding a lock on this object, keeping them in an
 * array that is created lazily and grows as needed. free resumes the continuations returned by the
 * slot only after the lock is released.
 */
package flow.slots

import kotlin.coroutines.resume

internal abstract class SharedSlots {
    var slots: Array<AbstractSharedFlowSlot<Any>?>? = null
    var allocatedCount: Int = 0
    var nextIndex: Int = 0

    abstract fun newSlot(): AbstractSharedFlowSlot<Any>

    abstract fun newSlotArray(size: Int): Array<AbstractSharedFlowSlot<Any>?>

    fun allocate(): AbstractSharedFlowSlot<Any> = synchronized(this) {
        var slots = this.slots
        when {
            slots == null -> {
                slots = newSlotArray(2)
                this.slots = slots
            }
            // Doubles capacity once every slot is taken: size 2 with 2 allocated grows to 4, and
            // the new entries start as null.
            allocatedCount >= slots.size -> {
                slots = slots.copyOf(2 * slots.size)
                this.slots = slots
            }
        }
        var index = nextIndex
        var slot: AbstractSharedFlowSlot<Any>
        // Scans in a circle from nextIndex and creates missing slots, until one accepts
        // allocation. nextIndex then points just past that slot.
        do {
            slot = slots[index] ?: newSlot().also { slots[index] = it }
            index++
            if (index >= slots.size) index = 0
        } while (!slot.allocateLocked(this))
        nextIndex = index
        allocatedCount++
        return slot
    }

    fun free(slot: AbstractSharedFlowSlot<Any>) {
        val toResume = synchronized(this) {
            // Once the last slot is freed, the next scan starts again from index 0.
            allocatedCount--
            if (allocatedCount == 0) nextIndex = 0
            slot.freeLocked(this)
        }
        for (cont in toResume) {
            cont?.resume(Unit)
        }
    }
}
