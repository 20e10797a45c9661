/*
 * Stand-in for a Play Games player: M0() is the display name.
 */
package com.google.android.gms.games;

public class Player {
    private final String displayName;

    public Player(String displayName) {
        this.displayName = displayName;
    }

    public String M0() {
        return displayName;
    }
}
