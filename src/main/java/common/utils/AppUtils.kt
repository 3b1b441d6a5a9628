/*
 * Helpers kept in a companion object. Those that take a nullable context return a default or do
 * nothing when it is null. Preferences go to one private file named after the package plus
 * "_preferences". The resource helpers turn names into ids at run time. The sharing helpers wrap
 * their intents in a system chooser; image sharing writes to the cache directory and grants read
 * access to the file's Uri. Several members (setInt, dp, share, showMessage and the name-based
 * getString) only forward to another helper.
 */
package common.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.android.gms.ads.AdSize
import logging.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * App-wide helpers: preferences, resources by name, dp conversion, keyboard, sharing, clipboard.
 * Java reaches the companion as AppUtils.x(..), AppUtils.Companion.x(..), AppUtils.companion.x(..)
 * and AppUtils.INSTANCE.x(..).
 */
class AppUtils {

    companion object {

        /** Java access as AppUtils.companion. */
        @JvmField
        val companion: Companion = this

        /** Java access as AppUtils.INSTANCE. */
        @JvmField
        val INSTANCE: Companion = this

        /** Authority of the FileProvider that shares captured images (manifest: packageName + this). */
        const val FILE_PROVIDER_SUFFIX = ".fileprovider"

        /** Sub-directory of the cache dir that the FileProvider exposes (res/xml/file_paths.xml). */
        const val SHARED_IMAGE_DIR = "images"

        /**
         * PreferenceManager.getDefaultSharedPreferences uses this same file name, so both reach
         * one store.
         */
        private fun prefs(context: Context) =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

        // ---- preferences ----------------------------------------------------------------------

        @JvmStatic
        fun getString(context: Context?, key: String, defValue: String?): String? {
            // A null context gives back the default instead of throwing.
            if (context == null) return defValue
            return prefs(context).getString(key, defValue)
        }

        @JvmStatic
        fun putString(context: Context?, key: String, value: String?) {
            if (context == null) return
            // apply() writes to disk in the background, but the next read in this process already
            // sees the new value.
            prefs(context).edit().putString(key, value).apply()
        }

        @JvmStatic
        fun getInt(context: Context?, key: String, defValue: Int): Int {
            // For example, getInt(null, "NOTE_SORT", 0) returns 0.
            if (context == null) return defValue
            return prefs(context).getInt(key, defValue)
        }

        @JvmStatic
        fun putInt(context: Context?, key: String, value: Int) {
            if (context == null) return
            prefs(context).edit().putInt(key, value).apply()
        }

        /**
         * An alias of putInt with the same behaviour.
         */
        @JvmStatic
        fun setInt(context: Context?, key: String, value: Int) = putInt(context, key, value)

        // ---- resources ------------------------------------------------------------------------

        /** String resource looked up by its name; "" when there is none. */
        @JvmStatic
        fun getStringByName(context: Context?, name: String?): String {
            if (context == null || name.isNullOrEmpty()) return ""
            // getIdentifier returns 0 when this package has no string of that name, and that case
            // gives "".
            val id = context.resources.getIdentifier(name, "string", context.packageName)
            return if (id != 0) context.getString(id) else ""
        }

        /** String resource looked up by its name (the app-open ad unit id). */
        @JvmStatic
        fun getString(context: Context?, name: String): String = getStringByName(context, name)

        /** Application meta-data string; falls back to the string resource of that name. */
        @JvmStatic
        fun getMetaData(context: Context?, name: String): String {
            if (context == null) return ""
            try {
                // GET_META_DATA is needed, or the metaData bundle of the application info stays
                // null.
                val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                // A "@string/..." text has its 8-character prefix cut off before the lookup, so
                // "@string/x" resolves the string named "x".
                when (val value = info.metaData?.get(name)) {
                    // A missing key falls through to the string-resource lookup after the try
                    // block.
                    null -> {}
                    // android:value="@string/x" may arrive as the resource id or as the reference text
                    is Int -> return context.getString(value)
                    is String -> return if (value.startsWith("@string/")) getStringByName(context, value.substring(8)) else value
                    else -> return value.toString()
                }
            } catch (e: Exception) {
                // Any failure is logged and ends in the same fallback as a missing key.
                AppLogger.e(e, "getMetaData $name")
            }
            // This fallback is reached when the key is absent or the lookup threw.
            return getStringByName(context, name)
        }

        @JvmStatic
        fun getVersionName(context: Context?): String {
            if (context == null) return ""
            return try {
                // A null versionName becomes "", like a missing package.
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }

        /**
         * Reads the whole stream as UTF-8 text; use() closes the reader, and with it the stream,
         * even when reading fails.
         */
        @JvmStatic
        fun readString(input: InputStream): String = input.bufferedReader(Charsets.UTF_8).use { it.readText() }

        @JvmStatic
        fun isDarkTheme(context: Context?): Boolean {
            if (context == null) return false
            // The mask keeps only the night bits of uiMode, so UNDEFINED and NO both count as
            // light.
            val mode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return mode == Configuration.UI_MODE_NIGHT_YES
        }

        // ---- dates and sizes ------------------------------------------------------------------

        /** Formats epoch milliseconds with a SimpleDateFormat pattern; null when either is missing. */
        @JvmStatic
        fun formatDate(time: Long?, pattern: String?): String? {
            if (time == null || pattern == null) return null
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between threads.
            return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
        }

        @JvmStatic
        fun dpToPx(context: Context?, dp: Float): Int {
            // Without a context, the dp value is truncated as if the density were 1.
            val metrics = context?.resources?.displayMetrics ?: return dp.toInt()
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).let {
                // Sizes between 0 and 1 px round up to 1 so thin lines stay visible; for example,
                // 0.3 dp at density 1.5 is 0.45 px and becomes 1. Other sizes round to the nearest
                // pixel, so 10.3 becomes 10.
                if (it > 0f && it < 1f) 1 else Math.round(it)
            }
        }

        @JvmStatic
        fun dp(context: Context?, dp: Float): Int = dpToPx(context, dp)

        /** Anchored adaptive banner size for the full screen width. */
        @JvmStatic
        fun getAdSize(activity: Activity): AdSize {
            val metrics: DisplayMetrics = activity.resources.displayMetrics
            // For example, 1080 px at density 2.625 gives 411 dp after truncation.
            val widthDp = (metrics.widthPixels / metrics.density).toInt()
            // The banner size follows the current orientation, so a rotation needs a new size.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp)
        }

        // ---- keyboard, messages, clipboard ----------------------------------------------------

        @JvmStatic
        fun showKeyboard(context: Context?, view: View?) {
            if (context == null || view == null) return
            // The view is focused first so the keyboard has a target. SHOW_IMPLICIT marks the
            // request as one the user did not explicitly make.
            view.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity?) {
            if (activity == null) return
            // Any window token of the activity can hide the keyboard. The focused view is tried
            // first and the decor view second; with neither, nothing happens.
            val view = activity.currentFocus ?: activity.window?.decorView ?: return
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun showToast(context: Context?, message: String?) {
            if (context == null || message == null) return
            // A null message shows nothing rather than an empty toast.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun showMessage(context: Context?, message: String?) = showToast(context, message)

        @JvmStatic
        fun copyToClipboard(context: Context?, text: String?) {
            if (context == null) return
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
            // The clip's label is "text"; a null text copies an empty string.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        }

        // ---- sharing --------------------------------------------------------------------------

        /** Sends text/plain through the system chooser titled [title]. */
        @JvmStatic
        fun shareText(context: Context?, title: String?, text: String?) {
            if (context == null) return
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            startChooser(context, intent, title)
        }

        @JvmStatic
        fun share(context: Context?, title: String?, text: String?) = shareText(context, title, text)

        /** Saves the bitmap as PNG in the cache dir and shares it with the text through the FileProvider. */
        @JvmStatic
        fun shareImage(context: Context?, bitmap: Bitmap, title: String?, text: String?) {
            if (context == null) return
            val uri: Uri = try {
                val dir = File(context.cacheDir, SHARED_IMAGE_DIR)
                // mkdirs() does nothing when the directory already exists.
                dir.mkdirs()
                // The timestamp gives each share its own file name.
                val file = File(dir, "share_${System.currentTimeMillis()}.png")
                // PNG is lossless, so the quality value 100 has no effect.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // The authority must match the provider in the manifest. getUriForFile throws when
                // the file lies outside the provider's paths; the catch logs the error and nothing
                // is shared.
                FileProvider.getUriForFile(context, context.packageName + FILE_PROVIDER_SUFFIX, file)
            } catch (e: Exception) {
                AppLogger.e(e, "shareImage failed")
                return
            }
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, text)
                // The read grant covers the intent's data and clip data but not its extras, so the
                // Uri is also set as clipData to reach the chosen app.
                clipData = ClipData.newRawUri(null, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startChooser(context, intent, title)
        }

        private fun startChooser(context: Context, intent: Intent, title: String?) {
            val chooser = Intent.createChooser(intent, title)
            // A context that is not an activity has no task to start from, and startActivity
            // throws without FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        }

        /** Draws the view, at its laid-out size, into a new bitmap. */
        @JvmStatic
        fun captureView(view: View): Bitmap {
            // A view that is not laid out yet still gets a 1x1 bitmap, because createBitmap
            // rejects a width or height of 0.
            val width = if (view.width > 0) view.width else 1
            val height = if (view.height > 0) view.height else 1
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The view draws itself, background included, at its current size onto a canvas backed
            // by the bitmap.
            view.draw(Canvas(bitmap))
            return bitmap
        }
    }
}
