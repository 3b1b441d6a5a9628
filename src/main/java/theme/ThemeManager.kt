package theme

import androidx.appcompat.app.AppCompatDelegate

/** Applies the stored theme choice ("light", "dark" or "default" = follow the system) app-wide. */
object ThemeManager {

    const val LIGHT = "light"
    const val DARK = "dark"
    const val DEFAULT = "default"

    fun setTheme(theme: String?) {
        // Matching is exact and case-sensitive: null, DEFAULT and any unknown value all follow the
        // system setting.
        val mode = when (theme) {
            LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            DARK -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
