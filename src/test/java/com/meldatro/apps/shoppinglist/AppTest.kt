package com.meldatro.apps.shoppinglist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.meldatro.apps.shoppinglist.ui.splash.SplashActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import org.junit.After
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Base of the app's Robolectric tests: each test gets a fresh application (Koin started by
 * BaseApplication) and a fresh database; both are process-wide singletons, so they are reset here.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {

    @After
    fun resetSingletons() {
        // The database is closed before the reference is cleared, so the next test opens a new
        // instance.
        DatabaseManager.instance?.close()
        DatabaseManager.instance = null
        // Koin refuses a second startKoin, so it is stopped here and the next test's application
        // can start it again.
        stopKoin()
    }

    /**
     * ProcessLifecycleOwner and androidx-startup live as long as the JVM: detach this test's
     * application and hand the next test a process that has not started yet.
     */
    @After
    fun resetProcessLifecycle() {
        val owner = ProcessLifecycleOwner.get()
        // The cast requires the application to be a LifecycleObserver. If it stayed attached,
        // later tests' process events would reach a stale application.
        owner.lifecycle.removeObserver(RuntimeEnvironment.getApplication() as LifecycleObserver)
        (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        // These private fields of ProcessLifecycleOwner are put back to their initial values.
        // pauseSent and stopSent set to true mean no delayed pause or stop is pending.
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        // Clearing AppInitializer's singleton lets the next setupContentProvider run the
        // initializers again.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    val app get() = RuntimeEnvironment.getApplication()
    /**
     * The !! makes a missing database fail the test right away.
     */
    val db get() = DatabaseManager.getDatabase(app)!!

    /** The material dialog showing last, and a press on one of its buttons. */
    fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog
    /**
     * Running the looper after the click runs what the click posted, such as the dialog dismissal.
     */
    fun press(w: WhichButton) { dialog().getActionButton(w).performClick(); idle() }

    /** Lays a list out at a fixed size so its rows exist. */
    fun layout(rv: RecyclerView) = rv.apply { measure(800 or (1 shl 30), 1600 or (1 shl 30)); layout(0, 0, 800, 1600) }

    /** Runs what the main looper has queued (posted work, fragment transactions). */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Polls [cond] (database work runs on Dispatchers.IO), running the main looper between tries; fails after 5 s. */
    fun waitUntil(cond: () -> Boolean) {
        // The deadline uses the wall clock, because the worker threads run in real time while the
        // main looper is paused.
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "condition not met within 5 s" }
            // The sleep gives the IO threads time to post their results before the looper runs
            // them.
            Thread.sleep(10)
            idle()
        }
    }

    /** Runs [n] display frames of 16 ms: layout, then a draw of the current activity (which settles drawer slides). */
    fun frames(n: Int) = repeat(n) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        // Drawing is skipped until the window has a width, because createBitmap rejects zero
        // dimensions.
        core.AppInfo.currentActivity()?.window?.decorView?.takeIf { it.width > 0 }?.let {
            it.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.width, it.height, android.graphics.Bitmap.Config.ARGB_8888)))
        }
    }

    /** Starts the app from the launcher as Android would and returns the main activity. */
    fun startMain(): MainActivity = AppLauncher.startApp() as MainActivity

    /**
     * Like AppLauncher.startApp, but from [intent] (null: the launcher's) and keeping the started
     * activities' controllers, the last one on top.
     */
    fun launch(intent: Intent? = null): List<ActivityController<out Activity>> {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.meldatro.apps.shoppinglist.androidx-startup")
        // A null intent lets Robolectric build a default intent for the launcher activity.
        val started = mutableListOf<ActivityController<out Activity>>(Robolectric.buildActivity(SplashActivity::class.java, intent).setup())
        while (true) {
            idle()
            // Only the top activity is checked for a new start, so each intent is followed once.
            val next = shadowOf(started.last().get()).nextStartedActivity ?: break
            started += Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup()
        }
        idle()
        return started
    }

    /** The fragment shown in the main activity's nav host. */
    fun MainActivity.currentScreen(): Fragment {
        idle()
        val host = supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment
        // Without a primary navigation fragment, the first child is used. An empty fragment list
        // throws NoSuchElementException.
        return host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.first()
    }
}
