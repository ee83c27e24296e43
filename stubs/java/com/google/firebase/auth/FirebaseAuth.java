// Stand-in for Firebase Auth (not served here): phone sign-in succeeds only with the code that
// PhoneAuthProvider "sent" for the credential's verification id; otherwise the task fails. It keeps
// the ID tokens its users were given, so that the backend stand-in can check one, as a backend
// checks a Firebase ID token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /** ID token -> the phone number of the user it was given to. */
    private static final Map<String, String> TOKENS = new HashMap<>();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (PhoneAuthProvider.isSentCode(credential.verificationId, credential.code)) {
            // The returned task is already complete; the real one finishes after a server round
            // trip.
            return Tasks.forResult(new AuthResult(new FirebaseUser(PhoneAuthProvider.phoneNumber(credential.verificationId))));
        }
        return Tasks.forException(new FirebaseException("The verification code is not valid."));
    }

    static void keepToken(String token, String phoneNumber) {
        synchronized (TOKENS) {
            TOKENS.put(token, phoneNumber);
        }
    }

    /** For the backend: the phone number of the user the ID token was given to, or null for an unknown token. */
    public static String verifiedPhoneNumber(String idToken) {
        synchronized (TOKENS) {
            return idToken == null ? null : TOKENS.get(idToken);
        }
    }
}
