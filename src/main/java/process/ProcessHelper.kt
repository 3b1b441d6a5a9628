package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import logging.AppLogger

/**
 * Per-process set-up. A WebView may not share its data directory between processes (Android 9+),
 * so a process other than the main one gets its own directory suffix.
 */
object ProcessHelper {

    @JvmStatic
    fun init(context: Context) {
        // Process name unknown: nothing is set up.
        val processName = processName(context) ?: return
        // The main process is named after the package and keeps WebView's default data directory.
        if (processName == context.packageName) return
        // setDataDirectorySuffix exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // The process name gives each process its own suffix. This has to run before the
                // process first uses WebView.
                WebView.setDataDirectorySuffix(processName)
            } catch (e: IllegalStateException) {
                // WebView was already used in this process.
                AppLogger.e(e, "setDataDirectorySuffix $processName")
            }
        }
    }

    /** Name of the current process, or null when it cannot be found. */
    @JvmStatic
    fun processName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        // Before API 28, find this pid among the running processes. Returns null if the service or
        // the list is missing.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val pid = Process.myPid()
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
