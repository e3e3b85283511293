package ui.keyboard.visibility.event

import android.app.Activity

/**
 * Takes the keyboard watcher off the activity's root view.
 */
class KeyboardUnregistrar(
    private val activity: Activity,
    private val layoutListener: KeyboardLayoutListener,
) {
    fun unregister() {
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
