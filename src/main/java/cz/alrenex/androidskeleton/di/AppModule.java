package cz.alrenex.androidskeleton.di;

import android.app.Application;

import com.firebase.client.Firebase;

import dagger.Provides;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

/**
 * Module for the app-wide objects: the application, the event bus and the root Firebase
 * reference. It includes the interactor and service modules.
 */
@dagger.Module(includes = { InteractorsModule.class, ServiceModule.class })
public class AppModule {

    public static final String TAG = AppModule.class.getName();

    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    public EventBus provideBus() {
        // The process-wide default bus, so injected code shares it with every
        // EventBus.getDefault() caller.
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    public Firebase provideFirebaseBaseRef() {
        // The reference is rooted at the API base URL plus "firebase". App.onCreate must set the
        // Firebase context before this is first called.
        return new Firebase(ServiceModule.apiUrl() + "firebase");
    }
}
