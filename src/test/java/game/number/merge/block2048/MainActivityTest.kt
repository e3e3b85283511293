/*
 * Launches MainActivity under Robolectric and drives CocosBridgeManager by bridge and method name,
 * as the page's script would. It checks that calls return typed results while the activity lives,
 * and that an unknown bridge or method or wrong arguments give a default. It also checks that
 * MainBridge calls change the back button, the orientation and the finishing of the page, and
 * answer through onNativeCallback. Finally, it checks that the activity's private preferences are
 * kept apart from the global file.
 */
package game.number.merge.block2048

import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.common.prefs.GlobalSPUtil
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import verygood.lib.web.js.CocosBridgeManager

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun callsByNameReachTheBridgesUntilDestroy() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Params are a JSON array string; getPkgName also accepts an empty string in place of [].
        assertEquals(1, CocosBridgeManager.callReturnInt("MainBridge", "getJsVersion", "[]"))
        assertEquals("game.number.merge.block2048", CocosBridgeManager.callReturnString("MainBridge", "getPkgName", ""))
        // Both an unknown method and, after destroy, a known one return this same value.
        assertEquals(-99999999, CocosBridgeManager.callReturnInt("MainBridge", "noSuchMethod", "[]"))
        assertFalse(CocosBridgeManager.callReturnBool("NoBridge", "getJsVersion", "[]"))
        assertNull(CocosBridgeManager.callReturnString("MainBridge", "getPkgName", "[\"wrong\"]"))
        controller.destroy()
        assertEquals(-99999999, CocosBridgeManager.callReturnInt("MainBridge", "getJsVersion", "[]"))
    }

    @Test
    fun theScriptControlsThePage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val back = activity.findViewById<View>(R.id.btn_back)
        val page = shadowOf(activity.findViewById<WebView>(R.id.web_view))
        assertEquals("file:///android_asset/index.html", page.lastLoadedUrl)

        CocosBridgeManager.callReturnVoid("MainBridge", "showBackButton", "[true,\"cb2\"]")
        // The callback is delivered through the main looper, so the looper is run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, back.visibility)
        // Only values and result appear, because id and msg are null and so are left out of the
        // JSON.
        assertEquals("onNativeCallback(\"cb2\", {\"values\":[\"true\"],\"result\":1})", page.lastEvaluatedJavascript)
        CocosBridgeManager.callReturnVoid("MainBridge", "showBackButton", "[false,\"cb3\"]")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, back.visibility)

        CocosBridgeManager.callReturnVoid("MainBridge", "requestPageOrientation", "[0,true]")
        assertEquals(0, CocosBridgeManager.callReturnInt("MainBridge", "getPageOrientation", "[]"))

        CocosBridgeManager.callReturnVoid("MainBridge", "finishPage", "[]")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun privatePreferencesAreTheActivitysOwnFile() {
        Utils.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.privateSP.edit().putString("key", "value").commit()
        // privateSP is stored in a file named after the activity class, not in global_sp.
        assertEquals("value", activity.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).getString("key", null))
        assertNull(GlobalSPUtil.getSP().getString("key", null))
    }
}
