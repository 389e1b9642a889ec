package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Firebase Auth (a sign-in service, not served here): signs in anonymous users locally. */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Always makes a new anonymous user, where Firebase keeps one already signed in anonymously.
     */
    public synchronized Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser(true);
        return Tasks.forResult(new AuthResult());
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
