// Stand-in for Realm's RealmChangeListener (io.realm), which no registry serves: told of every
// committed transaction of the in-memory Realm stand-in.
package io.realm;

public interface RealmChangeListener {
    void onChange();
}
