package app.core.ads.lucky

import android.app.Activity
import android.view.View

/**
 * A tap on the tip closes the screen.
 */
class TipsClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
