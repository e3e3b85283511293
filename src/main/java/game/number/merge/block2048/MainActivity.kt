/*
 * Hosts the game in a web view loaded from the app's assets and sets up CocosBridgeManager with
 * this activity as both the page and the result channel, tearing it down in onDestroy. Bridge
 * results come back through callJs, which turns them into a call to the script's onNativeCallback.
 * requestOrientation and setBackButtonVisibility let the script change the page and always report
 * success.
 */
package game.number.merge.block2048

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.lib.activity.BaseActivity
import lib.log.core.Logger
import org.json.JSONArray
import org.json.JSONObject
import verygood.lib.web.js.CocosBridgeManager
import verygood.lib.web.js.JsCallbackResult
import web.bridge.JsCallback
import web.view.page.JsPage

/**
 * The launcher: shows the game page, makes the bridges that its script calls by name and hands
 * their later results to the script.
 */
class MainActivity : BaseActivity(), JsPage, JsCallback {
    companion object {
        private const val TG = "MainActivity"
    }

    private lateinit var webView: WebView
    private lateinit var backButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        webView = findViewById(R.id.web_view)
        backButton = findViewById(R.id.btn_back)
        backButton.setOnClickListener { finish() }
        webView.settings.javaScriptEnabled = true
        webView.loadUrl("file:///android_asset/index.html")
        CocosBridgeManager.init(this, this, this)
    }

    override fun onDestroy() {
        CocosBridgeManager.destroy()
        super.onDestroy()
    }

    override fun callJs(callbackId: String?, result: JsCallbackResult) {
        // JSONObject.put with a null value leaves the key out, so a result with no id or msg sends
        // only values and result, for example {"values":["true"],"result":1}.
        val fields = JSONObject()
            .put("id", result.id)
            .put("values", result.values?.let { JSONArray(it) })
            .put("result", result.result)
            .put("msg", result.msg)
        // quote turns the id into a JSON string literal, which is also a valid script string; a
        // null id becomes an empty string literal.
        val js = "onNativeCallback(${JSONObject.quote(callbackId)}, $fields)"
        Logger.i(TG, js)
        webView.evaluateJavascript(js, null)
    }

    override fun requestOrientation(pageOrientation: Int, landscape: Boolean): Boolean {
        requestedOrientation = pageOrientation
        return true
    }

    override fun setBackButtonVisibility(visibility: Int): Boolean {
        backButton.visibility = visibility
        return true
    }
}
