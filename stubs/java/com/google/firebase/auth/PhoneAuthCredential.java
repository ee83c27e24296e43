// Stand-in for Firebase Auth's phone credential (Firebase Auth is not served here): the
// verification id and the code the user typed.
package com.google.firebase.auth;

public final class PhoneAuthCredential {

    final String verificationId;
    final String code;

    PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId;
        this.code = code;
    }
}
