package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import core.AppInfo

/**
 * Local broadcast "com.meldatro.apps.shoppinglist.NOTIFICATION_RECEIVER" (registered by
 * MainActivity while it is in the foreground): the data changed elsewhere, so the main screen
 * reloads its lists and items.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Other actions are ignored.
        if (intent?.action != ACTION) return
        // The broadcast is dropped unless the current activity is MainActivity.
        val activity = AppInfo.currentActivity() as? MainActivity ?: return
        // A failed fragment lookup counts as no fragment, so the broadcast does nothing instead of
        // crashing the receiver. Any fragment other than MainFragment is ignored.
        val fragment = try {
            activity.getCurrentFragment()
        } catch (e: RuntimeException) {
            null
        }
        (fragment as? MainFragment)?.onNotesChanged()
    }

    companion object {
        const val ACTION = "com.meldatro.apps.shoppinglist.NOTIFICATION_RECEIVER"
    }
}
