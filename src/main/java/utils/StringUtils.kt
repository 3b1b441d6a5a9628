package utils

/** Null-safe string checks. */
object StringUtils {

    /**
     * JvmStatic lets Java call StringUtils.isEmpty directly. A whitespace-only text is not empty.
     */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
