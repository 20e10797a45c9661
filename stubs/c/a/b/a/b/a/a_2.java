/*
 * Stand-in for the entry of Google sign-in's API: f.a(Intent) reads the sign-in's result.
 */
package c.a.b.a.b.a;

import android.content.Intent;

import c.a.b.a.b.a.h.d_2;

public class a_2 {
    public static final SignInApi f = new SignInApi();

    public static class SignInApi {
        public d_2 a(Intent data) {
            return new d_2(data);
        }
    }
}
