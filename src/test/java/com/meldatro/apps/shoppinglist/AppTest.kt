package com.meldatro.apps.shoppinglist

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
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
        DatabaseManager.instance?.close()
        DatabaseManager.instance = null
        stopKoin()
    }

    /** Runs what the main looper has queued (posted work, fragment transactions). */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the app from the launcher as Android would and returns the main activity. */
    fun startMain(): MainActivity = AppLauncher.startApp() as MainActivity

    /** The fragment shown in the main activity's nav host. */
    fun MainActivity.currentScreen(): Fragment {
        idle()
        val host = supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.first()
    }
}
