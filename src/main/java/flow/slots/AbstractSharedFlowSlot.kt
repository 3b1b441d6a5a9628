package flow.slots

import kotlin.coroutines.Continuation

/**
 * One slot of [SharedSlots]: a collector's place in a shared flow. A slot is free until
 * [allocateLocked] hands it to a flow and taken until [freeLocked] gives it back; [freeLocked]
 * returns the continuations that [SharedSlots.free] resumes once its lock is released. Both are
 * called under the lock of the owning [SharedSlots]. Subclasses may override the two hooks to keep
 * more state per slot.
 */
internal abstract class AbstractSharedFlowSlot<F> {

    /** The flow that holds this slot, or null while the slot is free. */
    private var owner: F? = null

    /** Takes the slot for [flow]; false (and no change) when it is already taken. */
    open fun allocateLocked(flow: F): Boolean {
        // A taken slot refuses a second flow, so two collectors never share one slot.
        if (owner != null) return false
        owner = flow
        return true
    }

    /**
     * Frees the slot and returns the continuations to resume (each once); a plain slot has none,
     * so it returns an empty array.
     */
    open fun freeLocked(flow: F): Array<Continuation<Unit>?> {
        // Clears the owner whatever [flow] is passed.
        owner = null
        return EMPTY_RESUMES
    }

    private companion object {
        /**
         * One shared zero-length array, so freeing a plain slot allocates nothing.
         */
        val EMPTY_RESUMES: Array<Continuation<Unit>?> = arrayOfNulls(0)
    }
}
