package com.quasafen.santaquizzarza.model;

import com.quasafen.santaquizzarza.R;

/**
 * The avatars a player can choose from.
 */
public enum Avatar {
    RED(R.drawable.avatar_red),
    GREEN(R.drawable.avatar_green),
    BLUE(R.drawable.avatar_blue),
    GOLD(R.drawable.avatar_gold);

    private final int drawableId;

    Avatar(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
