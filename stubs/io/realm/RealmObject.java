// Stand-in for Realm's RealmObject (io.realm), which no registry serves: the base of the app's models
// kept in the in-memory Realm stand-in.
package io.realm;

public abstract class RealmObject {

    /**
     * True while this object is the stored copy; false for objects never stored or deleted.
     */
    volatile boolean mManaged;

    public boolean isValid() {
        return mManaged;
    }

    public void removeFromRealm() {
        Realm.remove(this);
    }
}
