// Stand-in for Realm's RealmResults (io.realm), which no registry serves: the live matches of a query
// of the in-memory Realm stand-in, queried again whenever the store has changed.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    final Realm mRealm;
    private final RealmQuery<E> mQuery;
    private Comparator<RealmObject> mOrder;
    private List<E> mRows;
    private long mVersion = -1;

    RealmResults(Realm realm, RealmQuery<E> query, Comparator<RealmObject> order) {
        mRealm = realm;
        mQuery = query;
        mOrder = order;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E first() {
        return get(0);
    }

    /**
     * Sorts these results in place; they stay sorted as they change.
     */
    public void sort(String fieldName, Sort sortOrder) {
        mOrder = Realm.comparator(mQuery.mClass, fieldName, sortOrder);
        mVersion = -1;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(mRealm, mQuery.mClass, this);
    }

    /**
     * Deletes all the matched objects from the store.
     */
    @Override
    public void clear() {
        for (E object : new ArrayList<>(rows())) {
            Realm.remove(object);
        }
    }

    public void addChangeListener(RealmChangeListener listener) {
        Realm.addListener(this, listener);
    }

    public void removeChangeListeners() {
        Realm.removeListeners(this, null);
    }

    private synchronized List<E> rows() {
        long version = Realm.sVersion;
        if (version != mVersion) {
            List<E> rows = mQuery.matches();
            if (mOrder != null) {
                rows.sort(mOrder);
            }
            mRows = rows;
            mVersion = version;
        }
        return mRows;
    }
}
