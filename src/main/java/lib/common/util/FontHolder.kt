package lib.common.util

import android.graphics.Typeface

/**
 * The one typeface that the screens share, loaded on first use.
 */
object FontHolder {
    var typeface: Typeface? = null
}
