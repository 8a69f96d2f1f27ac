/*
 * Presenter for language settings. It lists language full names from the database and finds the
 * index of the current choice. When a new language is set, it saves it and re-fetches treatment
 * groups from the API. The response is converted to Realm objects and written to the database, and
 * a RefreshFeedEvent is then posted on the event bus. Injection in onCreate must precede any other
 * call.
 */
package cz.alrenex.androidskeleton.mvp.presenter

import android.os.Bundle

import cz.alrenex.androidskeleton.App
import cz.alrenex.androidskeleton.domain.event.RefreshFeedEvent
import cz.alrenex.androidskeleton.domain.model.TreatmentGroup
import cz.alrenex.androidskeleton.domain.model.converter.ConversationsResponseConverter
import cz.alrenex.androidskeleton.domain.response.TreatmentGroupsResponse
import cz.alrenex.androidskeleton.interactor.IApiInteractor
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter
import cz.alrenex.androidskeleton.mvp.view.ISettingsView

import de.greenrobot.event.EventBus

import io.realm.RealmList

import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class SettingsPresenter : BaseRxPresenter<ISettingsView>() {

    companion object {
        val TAG: String = SettingsPresenter::class.java.name
    }

    @Inject lateinit var apiInteractor: IApiInteractor;
    @Inject lateinit var databaseInteractor: IDatabaseInteractor;
    @Inject lateinit var eventBus: EventBus

    @Inject
    lateinit var userActionInteractor: IUserActionInteractor;

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        App.getAppComponent().inject(this)
    }

    fun getLanguages(): List<String> {
        return databaseInteractor.getLanguages().map { it.fullName };
    }

    fun setChosenLanguage(language: String) {
        userActionInteractor.setLanguage(language)
        // The language is saved before the fetch starts.
        obtainTreatments()
    }

    fun getPositionForChosenLanguage(): Int {
        var chosenLanguage = getChosenLanguage();
        var result = 0;
        // There is no break, so the last matching index wins, and 0 is returned when nothing
        // matches. For example, [English, Czech] with Czech chosen gives 1.
        getLanguages().forEachIndexed { index, language ->
            if (language == chosenLanguage) {
                result = index;
            }
        }
        return result;
    }

    private fun obtainTreatments() {
        // The request runs on the io scheduler. Both map steps come after observeOn, so conversion
        // and the Realm write run on the main thread. add() hands the subscription to the base
        // presenter, and errors are only printed.
        add(apiInteractor
                .getTreatmentGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { convertToTreatmentGroups(it) }
                .map { storeTreatmentGroups(it) }
                .compose(deliverLatest())
                .subscribe(Action1 { eventBus.post(RefreshFeedEvent()) }, Throwable::printStackTrace));
    }

    private fun storeTreatmentGroups(treatmentGroups : RealmList<TreatmentGroup>) : Boolean {
        // use closes the Realm instance even if the transaction throws. copyToRealmOrUpdate
        // overwrites rows with matching primary keys instead of failing on duplicates.
        databaseInteractor.createRealmInstance().use {
            it.executeTransaction { temp ->
                temp.copyToRealmOrUpdate(treatmentGroups)
            }
        }
        // The constant true only gives the map step a value to pass on.
        return true
    }

    private fun convertToTreatmentGroups(response: TreatmentGroupsResponse) : RealmList<TreatmentGroup> {
        val c = ConversationsResponseConverter();
        return c.convertTreatmentGroupsResponseToTreatmentGroups(response)
    }

    private fun getChosenLanguage(): String {
        // Maps the stored short code to a full name, so it can be compared with what getLanguages
        // returns.
        val languageShortCut = userActionInteractor.getLanguage();
        return databaseInteractor.getLanguageByShortCut(languageShortCut).fullName;
    }

}
