package com.meldatro.apps.shoppinglist.data

/**
 * One entry of res/raw/font_list.json: {"name": ..., "resourceName": ..., "select": 0}.
 * name is the font key (res/font/<name>, "system_regular" = default typeface), resourceName the
 * string resource that holds its display name, select 1 for the chosen font.
 */
class FontData {
    var name: String? = null
    var resourceName: String? = null
    /**
     * Stays 0 unless the entry sets it; only 1 marks the chosen font.
     */
    var select: Int = 0

    override fun toString(): String = "FontData(name=$name, resourceName=$resourceName, select=$select)"
}
