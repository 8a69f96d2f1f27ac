// Stand-in for Realm's RealmList (io.realm), which no registry serves: a plain list of linked models.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        for (E object : objects) {
            add(object);
        }
    }

    public E first() {
        return get(0);
    }
}
