package core

import android.app.Activity
import com.meldatro.apps.shoppinglist.application.BaseApplication

/** Facts about the running app: its name and the activity BaseApplication tracks. */
class AppInfo {

    /**
     * getAppName gives "" and currentActivity gives null when BaseApplication.getInstance()
     * returns null.
     */
    companion object {

        /**
         * The application label ("Shopping List"). The settings footer shows it above "ver " + the
         * version name (SettingBinding.appNameText).
         */
        @JvmStatic
        fun getAppName(): String =
            BaseApplication.getInstance()?.let { it.applicationInfo.loadLabel(it.packageManager).toString() } ?: ""

        @JvmStatic
        fun currentActivity(): Activity? = BaseApplication.getInstance()?.currentActivity
    }
}
