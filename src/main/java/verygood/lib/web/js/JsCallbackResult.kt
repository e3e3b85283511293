package verygood.lib.web.js

/**
 * What a bridge answers the script: the ad id of the request or the values of the call, a result
 * code and, on failure, a message.
 */
class JsCallbackResult(val id: String?, val values: Array<String>? = null) {
    constructor(values: Array<String>) : this(null, values)

    var result: Int = 0
    var msg: String? = null
}
