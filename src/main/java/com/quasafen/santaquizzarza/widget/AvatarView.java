/*
 * An image view that clips its avatar drawable to a circle. The constructor turns on outline
 * clipping, and every size change installs a new outline provider sized to the view's shorter
 * side.
 */
package com.quasafen.santaquizzarza.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.decoration.outline.CircleOutlineProvider;

/**
 * Shows an avatar clipped to a circle.
 */
public class AvatarView extends AppCompatImageView {
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The clip shape comes from the provider installed in onSizeChanged.
        setClipToOutline(true);
    }

    public void setAvatar(int drawableId) {
        setImageResource(drawableId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shorter side is passed, so a 120x80 view gets 80 and the circle fits inside both
        // sides.
        setOutlineProvider(new CircleOutlineProvider(Math.min(w, h)));
    }
}
