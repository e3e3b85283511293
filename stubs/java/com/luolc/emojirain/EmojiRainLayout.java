// Stand-in for the emoji rain view, which no registry serves: addEmoji adds a drawable to rain and
// startDropping starts the rain, emojis falling from random places across the layout.
package com.luolc.emojirain;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Drops a fixed 40 emojis, one every 150 ms, each falling for 2.4 seconds; the attrs are handed
 * only to FrameLayout.
 */
public class EmojiRainLayout extends FrameLayout {
    private static final int DROPS = 40;
    private static final long DROP_INTERVAL_MS = 150;
    private static final long FALL_MS = 2400;

    private final List<Drawable> emojis = new ArrayList<>();
    private final Random random = new Random();

    public EmojiRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmoji(Drawable emoji) {
        emojis.add(emoji);
    }

    public void startDropping() {
        for (int i = 0; i < DROPS; i++) {
            postDelayed(this::drop, i * DROP_INTERVAL_MS);
        }
    }

    private void drop() {
        if (emojis.isEmpty()) {
            return;
        }
        int size = Math.round(36 * getResources().getDisplayMetrics().density);
        ImageView emoji = new ImageView(getContext());
        emoji.setImageDrawable(emojis.get(random.nextInt(emojis.size())));
        addView(emoji, new LayoutParams(size, size));
        emoji.setTranslationX(random.nextInt(Math.max(1, getWidth() - size)));
        emoji.setTranslationY(-size);
        emoji.animate().translationY(getHeight()).setDuration(FALL_MS).withEndAction(() -> removeView(emoji)).start();
    }
}
