package utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Work done whenever the main screen comes back: the app's posted notifications are cleared. */
object AppResumeHelper {

    @JvmStatic
    fun onResume(context: Context) {
        // This cancels every notification the app has posted, not just one kind.
        NotificationManagerCompat.from(context).cancelAll()
    }
}
