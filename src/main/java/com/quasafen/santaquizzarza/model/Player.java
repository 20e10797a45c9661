/*
 * Immutable value pairing a player's name with their avatar; both are set once in the constructor
 * and only read afterwards.
 */
package com.quasafen.santaquizzarza.model;

public class Player {
    private final String name;
    private final Avatar avatar;

    public Player(String name, Avatar avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public Avatar getAvatar() {
        return avatar;
    }
}
