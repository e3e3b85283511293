/*
 * Registered on the application, this callback hears every activity's lifecycle but acts only when
 * its own activity is destroyed. It then unregisters the keyboard watcher and removes itself from
 * host's application, so it is not called again.
 */
package ui.keyboard.visibility.event

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Unregisters the keyboard watcher when its activity is destroyed, then takes itself off the
 * application of host.
 */
class KeyboardLifecycleCallback(
    private val unregistrar: KeyboardUnregistrar,
    private val activity: Activity,
    private val host: Activity,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityDestroyed(destroyed: Activity) {
        // This is an identity check, so other activities are ignored, including another instance
        // of the same class.
        if (destroyed === activity) {
            unregistrar.unregister()
            host.application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
