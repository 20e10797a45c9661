/*
 * Stand-in for the result of Google sign-in, read from the Intent that the sign-in returns: it
 * succeeds when the Intent carries an account name (EXTRA_ACCOUNT_NAME), which then becomes the
 * signed-in account; otherwise it fails with the message the Intent carries (EXTRA_MESSAGE), or
 * none.
 */
package c.a.b.a.b.a.h;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class d_2 {
    public static final String EXTRA_ACCOUNT_NAME = "authAccount";
    public static final String EXTRA_MESSAGE = "message";

    private final GoogleSignInAccount account;
    private final Status status;

    public d_2(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_NAME);
        account = name == null ? null : new GoogleSignInAccount(name);
        status = new Status(data == null ? null : data.getStringExtra(EXTRA_MESSAGE));
        if (account != null) {
            a_2.signedInAccount = account;
        }
    }

    public boolean b() {
        return account != null;
    }

    public GoogleSignInAccount a() {
        return account;
    }

    public Status e1() {
        return status;
    }

    public static class Status {
        private final String message;

        public Status(String message) {
            this.message = message;
        }

        public String n2() {
            return message;
        }
    }
}
