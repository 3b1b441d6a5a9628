package flow.slots

import kotlin.coroutines.Continuation

/**
 * One slot of [SharedSlots]: a collector's place in a shared flow. A slot is free until
 * [allocateLocked] hands it to a flow and taken until [freeLocked] gives it back. Coroutines that
 * wait for the slot's release register with [addWaiterLocked]; [freeLocked] hands them back so that
 * [SharedSlots.free] resumes them once its lock is released. All three are called under the lock of
 * the owning [SharedSlots]. Subclasses may override the two hooks to keep more state per slot.
 */
internal abstract class AbstractSharedFlowSlot<F> {

    /** The flow that holds this slot, or null while the slot is free. */
    var owner: F? = null
        private set

    private val waiters = ArrayList<Continuation<Unit>>()

    /** True while the slot is taken. */
    val isAllocated: Boolean
        get() = owner != null

    /** Takes the slot for [flow]; false (and no change) when it is already taken. */
    open fun allocateLocked(flow: F): Boolean {
        if (owner != null) return false
        owner = flow
        return true
    }

    /**
     * Frees the slot and returns the continuations waiting for it (each to be resumed once), in the
     * order they registered. Freeing a slot that is already free returns an empty array.
     */
    open fun freeLocked(flow: F): Array<Continuation<Unit>?> {
        owner = null
        if (waiters.isEmpty()) return EMPTY_RESUMES
        val toResume = arrayOfNulls<Continuation<Unit>>(waiters.size)
        for (i in waiters.indices) toResume[i] = waiters[i]
        waiters.clear()
        return toResume
    }

    /** Registers [cont] to be resumed when the slot is next freed. */
    fun addWaiterLocked(cont: Continuation<Unit>) {
        waiters.add(cont)
    }

    private companion object {
        val EMPTY_RESUMES: Array<Continuation<Unit>?> = arrayOfNulls(0)
    }
}
