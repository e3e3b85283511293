package app.core.ads.lucky

import com.blankj.utilcode.util.Utils
import game.number.merge.block2048.R

/**
 * What the lucky wind screen draws each time it opens, and a tip that a caller leaves for its next
 * opening.
 */
object LuckyWindDataMgr {
    val emojiResIds = intArrayOf(
        R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3,
        R.drawable.emoji_4, R.drawable.emoji_5, R.drawable.emoji_6,
    )

    /** Dark enough for the tip's white text. */
    val bgColors = intArrayOf(
        0xFF6A1B9A.toInt(), 0xFF1565C0.toInt(), 0xFF2E7D32.toInt(),
        0xFFC62828.toInt(), 0xFF4E342E.toInt(), 0xFF37474F.toInt(),
    )

    var isShowAd = false
    var emojiResId = emojiResIds[0]
    var bgColor = bgColors[0]
    var tipsList: List<String>? = null
    var tipsIndex = 0

    /** Shown once, before a random tip, on the next opening. */
    var hasPendingTips = false
    var pendingTips = ""

    /** The tip shown last, kept when the drawn index falls outside the list. */
    var currentTips = loadTipsList()[0]

    fun loadTipsList(): List<String> = Utils.getApp().resources.getStringArray(R.array.lucky_tips).toList()
}
