// Stand-in for Realm's Case (io.realm), which no registry serves: whether string conditions of the
// in-memory Realm stand-in fold case (as Realm, only the letters A-Z).
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
