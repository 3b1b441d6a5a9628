/*
 * Parses JSON text into typed values through one lazily created, shared ObjectMapper that ignores
 * properties the target type lacks; callers reach it through getInstance(), and Java code also via
 * JsonUtils.companion.
 */
package common.utils

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

/** Holder of the app's one Jackson ObjectMapper. */
class JsonUtils private constructor() {

    private val mapper: ObjectMapper = ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    fun <T> readValue(content: String?, type: TypeReference<T>): T? {
        // Null or empty input yields null instead of a parse error.
        if (content.isNullOrEmpty()) return null
        return mapper.readValue(content, type)
    }

    companion object {

        /** Java access as JsonUtils.companion. */
        @JvmField
        val companion: Companion = this

        private val shared: JsonUtils by lazy { JsonUtils() }

        @JvmStatic
        fun getInstance(): JsonUtils = shared
    }
}
