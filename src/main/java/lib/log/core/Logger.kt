package lib.log.core

import android.util.Log

/**
 * The one logger of the app. The files call it in two forms (debug/info/error and d/i/w/e),
 * both of which log through android.util.Log.
 */
object Logger {
    @JvmStatic
    fun debug(tag: String, msg: String) = d(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = i(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, tr: Throwable? = null) = e(tag, msg, tr)

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, tr: Throwable? = null) {
        Log.e(tag, msg, tr)
    }
}
