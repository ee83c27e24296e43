// Stand-in for Firebase Auth's signed-in user (Firebase Auth is not served here): its ID token is
// a new random token that FirebaseAuth keeps with the user's phone number, so a backend can ask
// FirebaseAuth.verifiedPhoneNumber which number signed in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseUser {

    final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // Unlike Firebase, a new token comes on every call, even without forceRefresh.
        String token = UUID.randomUUID().toString();
        FirebaseAuth.keepToken(token, phoneNumber);
        return Tasks.forResult(new GetTokenResult(token));
    }
}
