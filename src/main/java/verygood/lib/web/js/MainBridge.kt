/*
 * Exposes app and activity functions to web content as a JavaScript bridge, where each annotated
 * method can be called from page script. Simple getters answer directly from preferences, the
 * package or the activity. Navigation and review calls act on the hosting activity. Work tied to
 * the page goes through jsPage, which only exists when the activity implements JsPage. Because
 * bridge calls do not arrive on the main thread, UI and vibration work is launched in the
 * lifecycle scope, and showBackButton reports its outcome back to script through jsCallback by
 * callback id.
 */
package verygood.lib.web.js

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.prefs.GlobalSPUtil
import app.common.review.ReviewCompleteListener
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.VibrateUtils
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable
import lib.log.core.Logger
import web.view.page.JsPage
import web.bridge.JsCallback

class MainBridge(
    val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
    private val jsCallback: JsCallback,
) : Serializable {
    /**
     * Null when the activity is not a JsPage, so orientation requests do nothing and
     * showBackButton reports failure.
     */
    private val jsPage = activity as? JsPage

    companion object {
        private const val TG = "MainBridge"
    }

    @JavascriptInterface
    fun getJsVersion(): Int {
        // A fixed bridge version that script can check.
        return 1
    }

    @JavascriptInterface
    fun getReviewedCount(): Int {
        // Falls back to 0 when the count has never been stored.
        return GlobalSPUtil.getSP().getInt("count_guided_review", 0)
    }

    @JavascriptInterface
    fun getUid(): String {
        // Cached id first, then the stored one, else a newly created id that gets stored.
        val uid: String = synchronized(GlobalSPUtil::class.java) {
            if (!TextUtils.isEmpty(GlobalSPUtil.androidId)) {
                GlobalSPUtil.androidId
            } else {
                val saved = GlobalSPUtil.getSP().getString("android_id", null)
                // An empty stored string counts as absent, so a new id is created.
                if (!saved.isNullOrEmpty()) {
                    GlobalSPUtil.androidId = saved
                    Logger.i("GlobalSPUtil", "getAndroidId2 ${GlobalSPUtil.androidId}")
                    saved
                } else {
                    val created = GlobalSPUtil.createAndroidId()
                    GlobalSPUtil.getSP().edit().putString("android_id", created).apply()
                    GlobalSPUtil.androidId = created
                    created
                }
            }
        }
        Logger.i(TG, "getUid $uid")
        return uid
    }

    @JavascriptInterface
    fun getPkgName(): String {
        return activity.packageName
    }

    @JavascriptInterface
    fun requestPageOrientation(pageOrientation: Int?, landscape: Boolean?) {
        // Both arguments are required; a call missing either is ignored.
        if (pageOrientation == null || landscape == null) {
            return
        }
        jsPage?.requestOrientation(pageOrientation, landscape)
    }

    @JavascriptInterface
    fun startPage(packageName: String?, className: String?, action: String?, uri: String?): Boolean {
        // A className is used only together with a packageName. For example, pkg "a" with no class
        // limits an implicit intent to package "a", while a class without a package is dropped.
        val intent = Intent()
        if (packageName != null) {
            if (className != null) {
                intent.setClassName(packageName, className)
            } else {
                intent.setPackage(packageName)
            }
        }
        if (action != null) {
            intent.action = action
        }
        if (uri != null) {
            intent.data = Uri.parse(uri)
        }
        Logger.i("ActivityUtil", "startActivity pkg=$packageName, cls=$className, uri=$uri")
        // Any launch failure, such as no matching activity, is recorded and returned as false
        // instead of reaching script.
        return try {
            activity.startActivity(intent)
            true
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            false
        }
    }

    @JavascriptInterface
    fun startInnerPage(className: String?, action: String?, uri: String?): Boolean {
        // Same as startPage, except that the package is always this app's own.
        val packageName: String? = activity.packageName
        val intent = Intent()
        if (packageName != null) {
            if (className != null) {
                intent.setClassName(packageName, className)
            } else {
                intent.setPackage(packageName)
            }
        }
        if (action != null) {
            intent.action = action
        }
        if (uri != null) {
            intent.data = Uri.parse(uri)
        }
        Logger.i("ActivityUtil", "startActivity pkg=$packageName, cls=$className, uri=$uri")
        return try {
            activity.startActivity(intent)
            true
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            false
        }
    }

    @JavascriptInterface
    fun vibrate(ms: Int?) {
        // A null duration is logged and skipped.
        if (ms == null) {
            Logger.d(TG, "vibrate ms=null")
            return
        }
        Logger.d(TG, "vibrate0 $ms")
        lifecycleOwner.apply {
            // Runs off the main thread and is tied to the lifecycle, so it is cancelled if the
            // owner is destroyed first.
            lifecycleScope.launch(Dispatchers.Default) {
                try {
                    VibrateUtils.vibrate(ms.toLong())
                    Logger.d(TG, "vibrate2 $ms")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JavascriptInterface
    fun tryReview() {
        Logger.i(TG, "tryReview")
        Logger.i("AskForReview", "reviewByGooglePlay0")
        val app = activity.application
        val context: Context = app.applicationContext ?: app
        val manager = ReviewManagerFactory.create(context)
        // The outcome of the review request is handled by ReviewCompleteListener with the same
        // manager and activity.
        manager.requestReviewFlow().addOnCompleteListener(ReviewCompleteListener(lifecycleOwner, manager, activity))
    }

    @JavascriptInterface
    fun getAppVersion(): Int {
        return AppUtils.getAppVersionCode()
    }

    @JavascriptInterface
    fun getPageOrientation(): Int {
        // This is the orientation the activity requested, not the current screen rotation.
        return activity.requestedOrientation
    }

    @JavascriptInterface
    fun showBackButton(show: Boolean?, callbackId: String?) {
        Logger.d(TG, "showBackButton1 $show")
        if (show == null) {
            return
        }
        lifecycleOwner.apply {
            // Switches to the main thread because changing the button's visibility touches views.
            lifecycleScope.launch(Dispatchers.Main) {
                val ok = jsPage?.setBackButtonVisibility(if (show) View.VISIBLE else View.GONE)
                if (callbackId != null) {
                    // Script gets back its own show value as the string "true" or "false".
                    jsCallback.callJs(callbackId, JsCallbackResult(arrayOf(show.toString())).apply {
                        // 1 only if a JsPage exists and reports success; a missing JsPage gives
                        // null and so -1.
                        result = if (ok == true) 1 else -1
                    })
                }
            }
        }
    }

    @JavascriptInterface
    fun finishPage() {
        Logger.i(TG, "finishPage")
        // Closes the activity that hosts the page.
        activity.finish()
    }
}
