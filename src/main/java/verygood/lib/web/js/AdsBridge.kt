/*
 * Lets JavaScript in a WebView load and show interstitial and rewarded ads by id. Each bridge
 * method returns true at once and then does the work in a coroutine on the main thread, in the
 * lifecycle owner's scope. There it takes an ad widget from AdWidgetFactory, loads or shows it
 * against the activity, and sends a JsCallbackResult to jsCaller under the caller's callbackId.
 * All methods share the result codes 1 for success, -1 for failure (with msg when a listener
 * supplies one) and -2 for a null or blank id; only the timed loadReward uses -3 for a timeout.
 */
package verygood.lib.web.js

import android.app.Activity
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lib.ads.AdWidgetFactory
import com.lib.ads.callback.RewardEarnedListener
import com.lib.ads.callback.RewardFullScreenCallback
import com.lib.ads.reward.RewardADWidget
import com.lib.listener.AdResultListener
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.log.core.Logger
import web.bridge.JsCallback

/**
 * The activity is handed to every ad load and show call, and jsCaller is the only path by which
 * outcomes reach the page.
 */
class AdsBridge(
    val activity: Activity, private val lifecycleOwner: LifecycleOwner,
    private val jsCaller: JsCallback
) : Serializable{
    companion object {
        /**
         * Log tag used by every method here except the reward show steps, which log under their
         * own tag.
         */
        private const val TG = "AdsBridge"
    }

    /**
     * JavascriptInterface methods are invoked off the main thread, so each method moves its ad
     * work into lifecycleScope on Dispatchers.Main, and that work is cancelled if the owner is
     * destroyed before it starts.
     */
    @JavascriptInterface
    fun loadInterstitial(id: String?, callbackId: String?):Boolean{
        Logger.d(TG, "loadInterstitial.begin $id")
        // Created before the coroutine and captured by the listener, so the id set here travels
        // with every reply for this call.
        val result = JsCallbackResult(id)
        lifecycleOwner.lifecycleScope.launch(context = Dispatchers.Main){
            // Catches null, empty and whitespace-only ids, so no factory lookup is made for them.
            if(id.isNullOrBlank()){
                Logger.e(TG, "loadAds1 error params id=$id")
                result.result = -2
                jsCaller.callJs(callbackId, result)
            }else{
                val adInterstitial = AdWidgetFactory.getInterstitial(id)
                adInterstitial.load(activity, object : AdResultListener{
                    override fun onSuccess() {
                        Logger.d(TG, "loadInterstitial.onSuccess $id")
                        result.result = 1
                        jsCaller.callJs(callbackId, result)
                    }

                    override fun onFailed(msg: String) {
                        Logger.e(TG, "loadInterstitial.onFailed $id")
                        result.result = -1
                        result.msg = msg
                        jsCaller.callJs(callbackId, result)
                    }
                })
            }
        }
        // True only means the request was queued; the real outcome arrives later through jsCaller.
        return true
    }

    @JavascriptInterface
    fun loadReward(id: String?, callbackId: String?):Boolean{
        Logger.d(TG, "loadReward.begin")
        val result = JsCallbackResult(id)
        lifecycleOwner.lifecycleScope.launch(context = Dispatchers.Main){
            if(id.isNullOrBlank()){
                Logger.e(TG, "loadReward1 error params id=$id")
                result.result = -2
                jsCaller.callJs(callbackId, result)
            }else{
                AdWidgetFactory.getReward(id).load(activity, object : AdResultListener{
                    override fun onSuccess() {
                        Logger.d(TG, "loadReward2 onSuccess $id")
                        result.result = 1
                        jsCaller.callJs(callbackId, result)
                    }

                    override fun onFailed(msg: String) {
                        Logger.d(TG, "loadReward3 onFailed $msg")
                        result.result = -1
                        result.msg = msg
                        jsCaller.callJs(callbackId, result)
                    }
                })
            }
        }
        return true
    }

    @JavascriptInterface
    fun loadReward(id: String?, callbackId: String?, timeout: Int?):Boolean{
        Logger.d(TG, "loadReward.begin $timeout")
        val result = JsCallbackResult(id)
        lifecycleOwner.lifecycleScope.launch(context = Dispatchers.Main){
            if(id.isNullOrBlank()){
                Logger.e(TG, "loadReward1 error params id=$id")
                result.result = -2
                jsCaller.callJs(callbackId, result)
            }else{
                // Whichever of onSuccess, onFailed or the timeout sets this first sends the only
                // reply; later outcomes are logged and dropped.
                var answered = false
                val st = System.currentTimeMillis()
                AdWidgetFactory.getReward(id).load(activity, object : AdResultListener{
                    override fun onSuccess() {
                        Logger.d(TG, "loadReward2 onSuccess $id")
                        if(answered){
                            //超时，抛弃结果
                            Logger.e(TG, "loadReward3 onSuccess failed $timeout ${System.currentTimeMillis() - st}")
                            return
                        }else{
                            answered = true
                        }
                        result.result = 1
                        jsCaller.callJs(callbackId, result)
                    }

                    override fun onFailed(msg: String) {
                        Logger.d(TG, "loadReward4 onFailed $msg")
                        if(answered){
                            //超时，抛弃结果
                            Logger.e(TG, "loadReward5 onFailed failed $timeout ${System.currentTimeMillis() - st}")
                            return
                        }else{
                            answered = true
                        }
                        result.result = -1
                        result.msg = msg
                        jsCaller.callJs(callbackId, result)
                    }
                })
                // With timeout 5000 and a load that succeeds after 2000 ms, the reply is 1 and the
                // wake-up at 5000 only logs. If the load instead takes 8000 ms, -3 is sent at 5000
                // and the success at 8000 is discarded. If the listener has already answered
                // during load, the delay is skipped.
                if(timeout != null && timeout > 0 && !answered){
                    //有设置超时
                    delay(timeout.toLong())
                    if(answered){
                        //超时到来时，加载已有结果
                        Logger.d(TG, "loadReward6 timeout failed $timeout ${System.currentTimeMillis() - st}")
                    }else {
                        Logger.e(TG, "loadReward7 timeout failed $timeout ${System.currentTimeMillis() - st}")
                        answered = true
                        // -3 marks a timeout, distinct from -1, which means the ad source reported
                        // failure.
                        result.result = -3
                        jsCaller.callJs(callbackId, result)
                    }
                }
            }
        }
        return true
    }

    @JavascriptInterface
    fun showInterstitial(id: String?, callbackId: String?): Boolean {
        Logger.d(TG, "showInterstitial.begin")
        val result = JsCallbackResult(id)
        lifecycleOwner.lifecycleScope.launch(context =  Dispatchers.Main){
            if(id.isNullOrBlank()){
                Logger.e(TG, "showInterstitial error id=$id")
                result.result = -2
                jsCaller.callJs(callbackId, result)
            }else{
                val adInterstitial = AdWidgetFactory.getInterstitial(id)
                // Shows the interstitial; success or failure is whatever the widget reports to
                // this listener.
                adInterstitial.show(activity, object : AdResultListener{
                    override fun onSuccess() {
                        Logger.e(TG, "showInterstitial onSuccess")
                        result.result = 1
                        jsCaller.callJs(callbackId, result)
                    }

                    override fun onFailed(msg: String) {
                        Logger.e(TG, "showInterstitial onFailed $msg")
                        result.result = -1
                        result.msg = msg
                        jsCaller.callJs(callbackId, result)
                    }
                })
            }
        }
        return true
    }

    @JavascriptInterface
    fun showReward(id: String?, callbackId: String?): Boolean {
        Logger.d(TG, "showReward.begin")
        val result = JsCallbackResult(id)
        lifecycleOwner.lifecycleScope.launch(context =  Dispatchers.Main){
            if(id.isNullOrBlank()){
                Logger.e(TG, "showInterstitial error id=$id")
                result.result = -2
                jsCaller.callJs(callbackId, result)
            }else{
                val adWidget = AdWidgetFactory.getReward(id)
                // Converts the widget's completion reasons into reply codes; any reason other than
                // the three handled here sends no reply at all.
                val callback = object : RewardADWidget.RewardCallback{
                    override fun onLoaded() {
                    }

                    // Returning true means that, whenever a cached ad exists, the branch that
                    // attaches callbacks and shows the ad is taken.
                    override fun isReady(): Boolean = true

                    override fun onCompleted(reason: RewardADWidget.CompletedReason) {
                        when(reason){
                            RewardADWidget.CompletedReason.LOAD_ERROR -> {
                                result.result = -1
                                jsCaller.callJs(callbackId, result)
                            }
                            RewardADWidget.CompletedReason.HAD_SHOW_BEFORE -> {
                                result.result = -1
                                jsCaller.callJs(callbackId, result)
                            }
                            RewardADWidget.CompletedReason.USER_SEE_ENDED -> {
                                result.result = 1
                                jsCaller.callJs(callbackId, result)
                            }
                            else -> {
                                //nothing
                            }
                        }
                    }

                }
                // Null either when nothing is cached or when getValidAd returns nothing; both
                // cases are reported as LOAD_ERROR.
                val rewardedAd = adWidget.cachedAd?.getValidAd()
                if (rewardedAd != null) {
                    val shown = if (!callback.isReady()) {
                        Logger.w("RewardADWidget", "show onBeginShow=false $callback")
                        false
                    } else {
                        // Attached before show so full-screen events reach the callback during
                        // display.
                        rewardedAd.setFullScreenContentCallback(RewardFullScreenCallback(callback))
                        Logger.d("RewardADWidget", "show $rewardedAd")
                        // RewardEarnedListener wraps the same callback, so the reward and
                        // full-screen events both go to one place.
                        rewardedAd.show(activity, RewardEarnedListener(callback))
                        true
                    }
                    // a shown ad cannot be shown again, so drop it
                    if (shown) {
                        // Until cachedAd is set again, later showReward calls for this id take the
                        // LOAD_ERROR path and reply -1.
                        adWidget.cachedAd = null
                    }
                } else {
                    // Goes through the same callback, so the page receives -1 in the same way as a
                    // reported load error.
                    callback.onCompleted(RewardADWidget.CompletedReason.LOAD_ERROR)
                }
            }
        }
        return true
    }
}
