/*
 * Base presenter that adds viewIfExists, which wraps the attached view for use in reactive chains.
 */
package cz.alrenex.androidskeleton.mvp.presenter.base;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

import nucleus.presenter.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class BaseRxPresenter<View extends IBaseView> extends RxPresenter<View> {

    public static final String TAG = BaseRxPresenter.class.getName();

    public Observable<View> viewIfExists() {
        // getView is read once when this method is called, not at subscription. A null view gives
        // an empty Observable; otherwise the view is emitted once on the main thread.
        return Observable.just(getView())
                .filter(view -> view != null)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
