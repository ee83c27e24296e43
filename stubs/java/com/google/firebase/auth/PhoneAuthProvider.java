// Stand-in for Firebase Auth's phone provider (Firebase Auth is not served here). "Sending" a
// code makes a random six-digit code, keeps it and the phone number under a new verification id
// and reports the id through onCodeSent; no SMS goes anywhere. A test reads the code with
// lastSentCode(). Credentials are checked against the kept codes by FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class PhoneAuthProvider {

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onCodeSent(String verificationId, ForceResendingToken token);

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }

    public static final class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Verification id -> the code sent under it. */
    private static final Map<String, String> SENT_CODES = new HashMap<>();
    /** Verification id -> the phone number the code was sent to. */
    private static final Map<String, String> PHONES = new HashMap<>();
    private static String lastSentCode;

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]+")) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseException("Invalid phone number."));
                }
            });
            return;
        }
        // The timeout is ignored and onVerificationCompleted is never called; the real provider
        // can complete on its own by SMS auto-retrieval, waiting up to the timeout for it.
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        synchronized (SENT_CODES) {
            SENT_CODES.put(verificationId, code);
            PHONES.put(verificationId, phoneNumber);
            lastSentCode = code;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        if (verificationId == null || verificationId.isEmpty()) {
            throw new IllegalArgumentException("A credential needs the verification id of a sent code.");
        }
        return new PhoneAuthCredential(verificationId, code);
    }

    /** Test-only: the code most recently "sent" by verifyPhoneNumber, or null if none was. */
    public static String lastSentCode() {
        synchronized (SENT_CODES) {
            return lastSentCode;
        }
    }

    /** True when code is the one sent under verificationId. */
    static boolean isSentCode(String verificationId, String code) {
        synchronized (SENT_CODES) {
            String sent = verificationId == null ? null : SENT_CODES.get(verificationId);
            return sent != null && sent.equals(code);
        }
    }

    /** The phone number the code under verificationId was sent to. */
    static String phoneNumber(String verificationId) {
        synchronized (SENT_CODES) {
            return PHONES.get(verificationId);
        }
    }
}
