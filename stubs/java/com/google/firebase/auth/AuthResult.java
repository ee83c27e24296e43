// Stand-in for Firebase Auth's sign-in result (Firebase Auth is not served here): the user the
// sign-in signed in.
package com.google.firebase.auth;

public final class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
