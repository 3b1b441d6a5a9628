package core

import android.app.Activity
import com.meldatro.apps.shoppinglist.application.BaseApplication
import common.utils.AppUtils

/** Facts about the running app: its version name and the activity BaseApplication tracks. */
class AppInfo {

    companion object {

        @JvmStatic
        fun getVersion(): String = AppUtils.getVersionName(BaseApplication.getInstance())

        @JvmStatic
        fun currentActivity(): Activity? = BaseApplication.getInstance()?.currentActivity
    }
}
