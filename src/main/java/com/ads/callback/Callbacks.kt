package com.ads.callback

import com.lib.listener.AdResultListener

/**
 * The listeners waiting for one ad load. Each result tells every waiting listener once.
 */
class Callbacks {
    val listeners = mutableListOf<AdResultListener>()

    fun onAdLoaded() {
        takeListeners().forEach { it.onSuccess() }
    }

    fun onAdFailedToLoad(code: Int) {
        takeListeners().forEach { it.onFailed("load failed, code $code") }
    }

    private fun takeListeners(): List<AdResultListener> = listeners.toList().also { listeners.clear() }
}
