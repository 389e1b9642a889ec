/*
 * Builds the Firebase Realtime Database reference for one key's node under "chatMessages" beneath
 * the given root.
 */
package com.zaltefen.astrochakrascience.firebase.references;

import com.google.firebase.database.DatabaseReference;

public class Database {
    public static DatabaseReference chatMessages(DatabaseReference dbRoot, String keyName) {
        return dbRoot.child("chatMessages").child(keyName);
    }
}
