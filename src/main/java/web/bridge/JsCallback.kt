package web.bridge

import verygood.lib.web.js.JsCallbackResult

/**
 * Hands a bridge's later result to the page's script, under the id that the script gave.
 */
fun interface JsCallback {
    fun callJs(callbackId: String?, result: JsCallbackResult)
}
