/*
 * Starts the app: hands the Firebase client the application context, then builds the Dagger
 * component from an AppModule over this application and keeps it in a static field.
 */
package cz.alrenex.androidskeleton;

import android.app.Application;

import com.firebase.client.Firebase;

import cz.alrenex.androidskeleton.di.AppComponent;
import cz.alrenex.androidskeleton.di.AppModule;
import cz.alrenex.androidskeleton.di.DaggerAppComponent;

/**
 * The application: builds the Dagger graph that the screens, presenters and services inject from.
 */
public class App extends Application {

    public static final String TAG = App.class.getName();

    /**
     * Set once in onCreate; getAppComponent returns null before that.
     */
    private static AppComponent sAppComponent;

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Firebase.setAndroidContext(this);
        sAppComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }
}
