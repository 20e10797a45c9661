/*
 * Stand-in for Google sign-in's options: p is the games sign-in the app asks for.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions p = new GoogleSignInOptions();
}
