package com.lib.listener

/**
 * Told once how an ad load or show ended.
 */
interface AdResultListener {
    fun onSuccess()

    fun onFailed(msg: String)
}
