package app.core.ads.banner

import android.view.View

/**
 * Hides the ad container while the soft keyboard is open.
 */
class AdContainerListener(private val container: View) {
    fun onVisibilityChanged(isOpen: Boolean) {
        container.visibility = if (isOpen) View.GONE else View.VISIBLE
    }
}
