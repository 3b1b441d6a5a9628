/*
 * Boots the app under Robolectric as the launcher would and reports the final screen. startApp
 * registers androidx-startup's provider, sets up the splash activity and follows each activity
 * started in turn until none is started. The test then prints every shown text, including a
 * KRecyclerView's empty-state texts, and draws the decor view into a PNG; AppTest reuses startApp.
 */
package com.meldatro.apps.shoppinglist

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.meldatro.apps.shoppinglist.custom.recyclerview.KRecyclerView
import com.meldatro.apps.shoppinglist.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app under Robolectric as Android would: the launcher activity, then each activity it
 * starts. Prints the texts the final screen shows and writes a screenshot of it (target/main-screen.png).
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    @Test
    fun launch() {
        val activity = startApp()
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        visibleTexts(root).forEach { println("  text: $it") }
        // The screenshot system property overrides the output path.
        val file = File(System.getProperty("screenshot", "target/main-screen.png"))
        screenshot(root, file)
        println("Screenshot: ${file.absolutePath}")
    }

    companion object {
        /** The host's part: starts the launcher activity and follows every activity it starts. */
        fun startApp(): Activity {
            // Registered before any activity is built so androidx-startup initializers run first,
            // as on a device.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.meldatro.apps.shoppinglist.androidx-startup")
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // Each pass idles the main looper so posted starts happen, then takes the intent the
            // current activity started; null ends the chain, so the result is the first activity
            // that starts nothing.
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                val next = shadowOf(activity).nextStartedActivity ?: break
                // Building from the started intent hands the new activity its extras; the class
                // comes from the intent's component.
                val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(cls, next).setup().get()
            }
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        /**
         * A view that is not shown, itself or through a hidden ancestor, contributes nothing, and
         * its children are skipped too.
         */
        fun visibleTexts(view: View): List<String> {
            if (!view.isShown) return emptyList()
            val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString())
                else if (view is KRecyclerView && view.isEmptyStateShown) texts(view.emptyView!!) else emptyList()
            val children = if (view is ViewGroup) (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) } else emptyList()
            return own + children
        }

        /**
         * Collects non-blank texts depth first without any visibility check.
         */
        private fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun screenshot(view: View, file: File) {
            // Sized from the laid-out view; a zero width or height makes createBitmap throw.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            // PNG is lossless, so the quality value 100 has no effect; use closes the stream.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
