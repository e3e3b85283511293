/*
 * Full-screen activity that rains a randomly chosen emoji, reveals a tip over a random background
 * colour after five seconds, and may load and show an ad. onCreate binds the views and the ad
 * widget before calling randomShow. randomShow writes its random picks into the shared
 * LuckyWindDataMgr state, which the delayed coroutine then reads. Both delayed blocks run in
 * lifecycleScope, so they are cancelled if the activity is destroyed first.
 */
package com.lib.ads.luckwind

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lib.ads.AdWidgetFactory
import app.core.ads.lucky.LuckyWindDataMgr
import app.core.ads.lucky.TipsClickListener
import app.core.ads.widget.AdWidget
import com.luolc.emojirain.EmojiRainLayout
import game.number.merge.block2048.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.common.util.FontHolder
import lib.log.core.Logger
import java.util.Random

class LuckyWindAct : AppCompatActivity() {
    private lateinit var rainLayout: EmojiRainLayout
    private lateinit var bgTips: View
    private lateinit var rootTips: View
    private lateinit var tvTips: TextView
    private lateinit var tvTipsMsg: TextView
    private lateinit var vCompat: View
    private val bgAnimation by lazy {
        AnimationUtils.loadAnimation(
            this,
            R.anim.bg_lucky_tips_alpha
        )
    }

    private var isForceShowTips: Boolean = false
    private lateinit var adWidget: AdWidget

    fun randomShow(forceShow: Boolean) {
        val rand = Random()
        // nextInt(10) yields 0 to 9, so the values 0 to 6 enable the ad, about seven times in ten.
        LuckyWindDataMgr.isShowAd = rand.nextInt(10) < 7
        // Only the first six entries of each array are ever picked.
        LuckyWindDataMgr.emojiResId = LuckyWindDataMgr.emojiResIds[rand.nextInt(6)]
        LuckyWindDataMgr.bgColor = LuckyWindDataMgr.bgColors[rand.nextInt(6)]
        LuckyWindDataMgr.tipsList = LuckyWindDataMgr.loadTipsList()
        // Any index from 0 to 847; the range check below leaves currentTips unchanged when the
        // index falls past the end of the loaded list.
        LuckyWindDataMgr.tipsIndex = rand.nextInt(848)
        Logger.debug("vz-LuckyWindDataMgr", "random ${LuckyWindDataMgr.isShowAd}, ${LuckyWindDataMgr.emojiResId}, ${LuckyWindDataMgr.bgColor}, ${LuckyWindDataMgr.tipsIndex}")
        rainLayout.addEmoji(ContextCompat.getDrawable(rainLayout.context, LuckyWindDataMgr.emojiResId))
        rainLayout.startDropping()
        lifecycleScope.launch(Dispatchers.Main) {
            delay(5000)
            rootTips.visibility = View.VISIBLE
            bgTips.setBackgroundColor(LuckyWindDataMgr.bgColor)
            // A pending tip wins over the random one and is consumed, so it shows only once.
            val tips = if (LuckyWindDataMgr.hasPendingTips) {
                LuckyWindDataMgr.hasPendingTips = false
                LuckyWindDataMgr.pendingTips
            } else {
                LuckyWindDataMgr.tipsList?.apply {
                    if (LuckyWindDataMgr.tipsIndex < size && LuckyWindDataMgr.tipsIndex >= 0) {
                        LuckyWindDataMgr.currentTips = get(LuckyWindDataMgr.tipsIndex)
                    }
                }
                LuckyWindDataMgr.currentTips
            }
            tvTips.text = tips
            val views = arrayOf(tvTips, tvTipsMsg)
            // The tips font is loaded once and shared
            if (FontHolder.typeface == null) {
                FontHolder.typeface = Typeface.createFromAsset(views[0].context.assets, "font/BrushstrokeHorror.otf")
            }
            val typeface = FontHolder.typeface
            for (view in views) {
                view.typeface = typeface
            }
            bgTips.startAnimation(bgAnimation)
        }
        // No ad when the tips are forced or when the random draw disabled ads.
        if (!forceShow && LuckyWindDataMgr.isShowAd) {
            adWidget.load(this, null)
            lifecycleScope.launch(Dispatchers.Main) {
                delay(5000)
                // If the ad is not ready after five seconds, this waits one extra half second,
                // then calls show whether or not loading has finished.
                if (!adWidget.isLoaded())
                    delay(500)
                adWidget.show(this@LuckyWindAct, null)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Zero resources turn off the closing transition animation.
        overridePendingTransition(0, 0)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_lucky_wind)
        intent?.apply {
            isForceShowTips = getBooleanExtra("is_force_show_tips", false)
            Logger.debug("vzLuckyWindAct", "isForceShowTips $isForceShowTips")

        }
        val adId = getString(R.string.ad_id_lucky_wind)
        adWidget = AdWidgetFactory.create(adId)
        rainLayout = findViewById(R.id.group_emoji_container)
        bgTips = findViewById(R.id.rl_tips_bg)
        rootTips = findViewById(R.id.fl_tips)
        tvTips = findViewById(R.id.tv_tips)
        tvTipsMsg = findViewById(R.id.tv_tips_msg)
        // The views and adWidget must be assigned before this call, since randomShow uses them
        // immediately.
        randomShow(isForceShowTips)
        // Cleared after the first randomShow so the extra applies only to the launch call.
        isForceShowTips = false
        rootTips.setOnClickListener(TipsClickListener(this))
        vCompat = findViewById(R.id.v_compact)
        vCompat.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bg_lucky_tips_alpha))
    }

    override fun onPause() {
        super.onPause()
        // Stops the vCompat animation started in onCreate; nothing here restarts it on resume.
        vCompat.clearAnimation()
    }
}
