package ui.keyboard.visibility.event

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import app.core.ads.banner.AdContainerListener

/**
 * Watches the activity's root view: the keyboard is open while it hides more than a fifth of the
 * window's height. The listener is told on each change.
 */
class KeyboardLayoutListener(
    private val activity: Activity,
    private val listener: AdContainerListener,
) : ViewTreeObserver.OnGlobalLayoutListener {
    private var wasOpen = false

    override fun onGlobalLayout() {
        val rootView = activity.window.decorView
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val isOpen = rootView.height - visible.height() > rootView.height / 5
        if (isOpen != wasOpen) {
            wasOpen = isOpen
            listener.onVisibilityChanged(isOpen)
        }
    }
}
