/*
 * Lazily creates and caches the Firebase Realtime Database root reference, with keepSynced off, so
 * subclasses can build their paths from it.
 */
package com.zaltefen.astrochakrascience.services;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public abstract class BaseServiceImpl {
    private DatabaseReference databaseReference;

    protected DatabaseReference databaseReference() {
        if (databaseReference == null) {
            /*Root reference of the database*/
            databaseReference = FirebaseDatabase.getInstance().getReference();
            databaseReference.keepSynced(false);
        }
        return databaseReference;
    }
}
