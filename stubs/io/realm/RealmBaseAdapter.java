// Stand-in for Realm's RealmBaseAdapter (io.realm), which no registry serves: a list adapter over
// results of the in-memory Realm stand-in, redrawn after each commit when automaticUpdate is set.
package io.realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * Realm's adapter implements getCount, getItem and getItemId; here subclasses must.
 */
public abstract class RealmBaseAdapter<T extends RealmObject> extends BaseAdapter {

    protected LayoutInflater inflater;
    protected RealmResults<T> realmResults;
    protected Context context;
    private final RealmChangeListener mListener;

    public RealmBaseAdapter(Context context, RealmResults<T> realmResults, boolean automaticUpdate) {
        this.context = context;
        this.realmResults = realmResults;
        this.inflater = LayoutInflater.from(context);
        mListener = automaticUpdate ? this::notifyDataSetChanged : null;
        if (mListener != null && realmResults != null) {
            realmResults.mRealm.addChangeListener(mListener);
        }
    }

    public void updateRealmResults(RealmResults<T> queryResults) {
        if (mListener != null) {
            if (realmResults != null) {
                Realm.removeListeners(realmResults.mRealm, mListener);
            }
            if (queryResults != null) {
                queryResults.mRealm.addChangeListener(mListener);
            }
        }
        realmResults = queryResults;
        notifyDataSetChanged();
    }
}
