package com.google.firebase.auth;

/** Stand-in for Firebase Auth's user (not served here). */
public class FirebaseUser {
    private final boolean anonymous;

    FirebaseUser(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
