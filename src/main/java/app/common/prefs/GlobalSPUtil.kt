package app.common.prefs

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import java.util.UUID

/**
 * The app's one global preferences file and the install id kept in it.
 */
object GlobalSPUtil {
    /** The cached id, empty until it is read or created. */
    var androidId: String = ""

    fun getSP(): SharedPreferences = Utils.getApp().getSharedPreferences("global_sp", Context.MODE_PRIVATE)

    fun createAndroidId(): String = UUID.randomUUID().toString()
}
