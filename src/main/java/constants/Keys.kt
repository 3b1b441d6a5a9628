package constants

import config.AdConfig

/**
 * Bundle and fragment-result keys, one string each. Also imported as NoteArgs and NoteKeys.
 * GROUP carries a new (unsaved) NoteInfo, the same slot that newNoteInfoKey() names.
 */
object Keys {
    const val RESULT = "result_code"
    const val NOTE = "note_info"
    const val GROUP = "new_note_info"

    /**
     * noteInfoKey and noteKey both return NOTE: one bundle slot under two names. adInterval reads
     * AdConfig on each access.
     */
    @JvmStatic
    fun noteInfoKey(): String = NOTE

    @JvmStatic
    fun noteKey(): String = NOTE

    @JvmStatic
    fun newNoteInfoKey(): String = GROUP

    @JvmStatic
    fun resultCodeKey(): String = RESULT

    /** Every adInterval-th save in the editor asks for an interstitial ad. */
    @JvmStatic
    val adInterval: Int
        get() = AdConfig.randomInterstitialInterval()
}
