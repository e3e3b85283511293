package game.number.merge.block2048

import android.app.Activity
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import verygood.lib.web.js.CocosBridgeManager

/**
 * The start command, not a test: launches the app under Robolectric as Android would, then does
 * the game engine's part, the calls by name read from the file that -Dcalls names, one a line:
 * `Int MainBridge getJsVersion []` (Void, Bool, Int or String) or `wait 5000`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val calls = File(System.getProperty("calls") ?: error("name the calls file: -Dcalls=FILE"))
        // frames come as the clock advances, as on a device
        ShadowChoreographer.setPaused(true)
        // Android's own check: starting an activity that no app declares throws
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("started ${main.componentName.className}")
        var seenCallbacks = 0
        var finished = false
        calls.forEachLine { line ->
            val words = line.trim().split(" ", limit = 4)
            if (words[0] == "wait") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(words[1].toLong()))
                println("> $line")
            } else if (words.size >= 3) {
                val (type, bridge, method) = words
                val params = words.getOrElse(3) { "" }
                val returned = when (type) {
                    "Void" -> CocosBridgeManager.callReturnVoid(bridge, method, params).let { "(void)" }
                    "Bool" -> CocosBridgeManager.callReturnBool(bridge, method, params)
                    "Int" -> CocosBridgeManager.callReturnInt(bridge, method, params)
                    else -> CocosBridgeManager.callReturnString(bridge, method, params)
                }
                shadowOf(Looper.getMainLooper()).idle()
                println("> $line -> $returned")
            }
            val callbacks = ShadowLog.getLogsForTag("MainActivity")
            callbacks.drop(seenCallbacks).forEach { println("  page <- ${it.msg}") }
            seenCallbacks = callbacks.size
            generateSequence { shadowOf(main).nextStartedActivity }.forEach { intent ->
                println("  started ${intent.component?.className}")
                val page = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                Robolectric.buildActivity(page, intent).setup()
            }
            if (main.isFinishing && !finished) {
                finished = true
                println("  main activity finishing")
            }
        }
    }
}
