/*
 * Supplies the interactor layer to the graph. Each @Provides method wraps one implementation
 * behind its interface and is @Singleton, so each interface resolves to one shared instance per
 * component. The methods feed each other through their parameters: the ISpInteractor built here
 * goes into both the API and user-action interactors, and the API interactor goes into the
 * user-action interactor, so both see the same ISpInteractor. ApiDescription comes from
 * ServiceModule; EventBus, Application and Firebase must be bound elsewhere in the same component.
 */
package cz.alrenex.androidskeleton.di;

import android.app.Application;

import com.firebase.client.Firebase;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.rest.ApiDescription;
import cz.alrenex.androidskeleton.interactor.ApiInteractorImpl;
import cz.alrenex.androidskeleton.interactor.DatabaseInteractorImpl;
import cz.alrenex.androidskeleton.interactor.FirebaseInteractorImpl;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.interactor.SpInteractorImpl;
import cz.alrenex.androidskeleton.interactor.UserInteractorImpl;

import dagger.Provides;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

/**
 * Module holds instances of Interactors.
 */
@dagger.Module
public class InteractorsModule {

    public static final String TAG = InteractorsModule.class.getName();

    @Provides
    @Singleton
    public IApiInteractor provideApiInteractor(ApiDescription apiDescription,
                                        ISpInteractor spInteractor, EventBus bus) {
        return new ApiInteractorImpl(apiDescription, spInteractor, bus);
    }

    @Provides
    @Singleton
    public ISpInteractor provideSpInteractor(Application app) {
        // The application context is cast to App, so this throws ClassCastException if the running
        // Application is not App.
        return new SpInteractorImpl((App) app.getApplicationContext());
    }

    @Provides
    @Singleton
    public IDatabaseInteractor provideDatabaseInteractor() {
        // Takes no dependencies, so it can be built before anything else in the graph.
        return new DatabaseInteractorImpl();
    }

    @Provides
    @Singleton
    public IUserActionInteractor provideUserActionInteractor(IApiInteractor apiInteractor,
                                                      IDatabaseInteractor dbInteractor,
                                                      ISpInteractor spInteractor,
                                                      Application app) {
        return new UserInteractorImpl(apiInteractor, dbInteractor, spInteractor, app);
    }

    @Provides
    @Singleton
    public IFirebaseInteractor provideFirebaseInteractor(Firebase baseRef) {
        // The Firebase reference is passed straight through. Which node it points at is decided
        // where Firebase is bound.
        return new FirebaseInteractorImpl(baseRef);
    }
}
