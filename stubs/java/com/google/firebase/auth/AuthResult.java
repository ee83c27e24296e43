// Stand-in for Firebase Auth's sign-in result (Firebase Auth is not served here). The app only
// checks whether the sign-in task succeeded, so the result carries nothing.
package com.google.firebase.auth;

public final class AuthResult {

    AuthResult() {
    }
}
