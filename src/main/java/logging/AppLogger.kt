package logging

import timber.log.Timber

/**
 * The app's one debug logger, a thin wrapper over Timber (nothing is printed until a tree is planted).
 * Also reached as logger.AppLogger, logging.Logger, log.AppLog and logging.AppLog through import aliases.
 */
class AppLogger {

    companion object {

        @JvmStatic
        fun log(message: String?) {
            // d is another name for log; both log at debug level.
            Timber.d(message)
        }

        @JvmStatic
        fun d(message: String?) = log(message)

        @JvmStatic
        fun e(t: Throwable?, message: String?) {
            // Logs at error level with the throwable.
            Timber.e(t, message)
        }
    }
}
