package com.velnedex.ballybet.features.geolocation.presentation.view;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import listeners.DownloadPartnerAppContextListener;

/**
 * Hilt-generated base class for DownloadPartnerAppActivity.
 */
public abstract class Hilt_DownloadPartnerAppActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    // Lazily created component manager for this activity.
    public volatile ActivityComponentManager activityComponentManager;

    // Lock used for synchronizing access to activityComponentManager instantiation.
    public final Object componentManagerLock = new Object();

    // Tracks whether this activity has been injected.
    public boolean injected = false;

    // Holder that receives the view model creation extras.
    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Registers the listener that runs once the Activity context is available.
     */
    public Hilt_DownloadPartnerAppActivity() {
        // The listener is registered in the constructor so it is in place before onCreate, where
        // ComponentActivity dispatches context-available callbacks.
        addOnContextAvailableListener(new DownloadPartnerAppContextListener(this));
    }

    /**
     * Lazily creates the component manager under the lock.
     */
    public final ActivityComponentManager componentManager() {
        // The outer check skips the lock once the manager exists, and a second check under the
        // lock ensures only one manager is created.
        if (activityComponentManager == null) {
            synchronized (componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Returns the component provided by the component manager.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Wraps the default view model factory.
     */
    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Called when the Activity is first created.
     * Hands the default creation extras to the holder when the application
     * owns a component and the holder accepts them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This is called first, so the listener from the constructor has already run before the
        // holder is handled.
        super.onCreate(savedInstanceState);
        // When the application does not implement GeneratedComponentManagerHolder, savedStateHandleHolder stays null, which
        // is why onDestroy checks it.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Called when the Activity is being destroyed.
     * Clears the creation extras from the holder.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            // Clearing this stops the holder from keeping the extras after this activity is
            // destroyed.
            savedStateHandleHolder.clear();
        }
    }
}
