/*
 * Presenter for the onboarding pager. It keeps the pager position across view attachments and
 * restores it in onTakeView. On finish it records completion through spInteractor and then tells
 * the view to finish.
 */
package cz.alrenex.androidskeleton.mvp.presenter

import android.os.Bundle

import cz.alrenex.androidskeleton.App
import cz.alrenex.androidskeleton.interactor.ISpInteractor
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter
import cz.alrenex.androidskeleton.mvp.view.IOnboardingView

import javax.inject.Inject

class OnboardingPresenter : BaseRxPresenter<IOnboardingView>() {

    companion object {
        val TAG: String = OnboardingPresenter::class.java.name
    }

    @Inject
    lateinit var spInteractor: ISpInteractor

    private var isLastPage = false;

    var viewPagerPosition = 0
    var lastPage : Int = 2

    fun setLastPage(isLastPage : Boolean){
        this.isLastPage = isLastPage;
    }

    fun isLastPage() : Boolean {
        // With the default lastPage of 2, position 2 returns true, and 0 or 1 return false.
        return viewPagerPosition == lastPage
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        App.getAppComponent().inject(this)
    }

    override fun onTakeView(view: IOnboardingView) {
        super.onTakeView(view)
        view.setCurrentPage(viewPagerPosition)
    }

    fun onboardingFinished() {
        // Completion is stored before the view is told to finish.
        spInteractor.setOnboardingFinished();
        viewIfExists().subscribe { it.finishOnboarding() }
    }



}
