// Stand-in for the Firebase client's ValueEventListener (com.firebase.client), whose server can't be had.
package com.firebase.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError error);
}
