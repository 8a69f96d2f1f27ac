// Stand-in for Realm's Sort (io.realm), which no registry serves: the order of sorted results of the
// in-memory Realm stand-in.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
