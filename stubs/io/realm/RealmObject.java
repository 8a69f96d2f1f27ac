// Stand-in for Realm's RealmObject (io.realm), which no registry serves: the base of the app's models
// kept in the in-memory Realm stand-in.
package io.realm;

public abstract class RealmObject {
}
