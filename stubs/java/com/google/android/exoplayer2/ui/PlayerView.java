/* Stand-in for ExoPlayer's PlayerView: a black surface stand-in showing the artwork as its background, with a play/pause controller row. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import d.c.a.a.q1;

public class PlayerView extends FrameLayout {
    q1 player;
    final Button playPause;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        this.playPause = new Button(context);
        this.playPause.setText("▶ ❚❚");
        // The button only toggles play-when-ready; unlike ExoPlayer's controller, it neither
        // prepares an idle player nor rewinds an ended one before playing.
        this.playPause.setOnClickListener(view -> {
            if (this.player != null) {
                this.player.f(!this.player.o());
            }
        });
        addView(this.playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setPlayer(q1 player) {
        this.player = player;
    }

    public void setUseController(boolean useController) {
        this.playPause.setVisibility(useController ? VISIBLE : GONE);
    }

    public void setDefaultArtwork(Drawable artwork) {
        setBackground(artwork);
    }
}
