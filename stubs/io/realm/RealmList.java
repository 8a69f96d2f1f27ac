// Stand-in for Realm's RealmList (io.realm), which no registry serves: a list of linked models.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    /**
     * Set on the lists of stored objects: what is added to them is stored too, as in Realm.
     */
    boolean mManaged;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        for (E object : objects) {
            add(object);
        }
    }

    @Override
    public boolean add(E object) {
        return super.add(mManaged ? Realm.managed(object) : object);
    }

    public E first() {
        return get(0);
    }
}
