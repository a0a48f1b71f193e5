/*
 * Gives ManageCookiesPopupActivity a Hilt activity component. The constructor registers
 * ManageCookiesPopupContextListener, which ComponentActivity runs when a context becomes available
 * during super.onCreate. The component manager is created lazily and shared by generatedComponent
 * and onCreate; onCreate takes its saved-state handle holder, which onDestroy later clears.
 */
package com.velnedex.ballybet.features.cookie_consent.presentation.managecookies;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import managecookiesinjection.ManageCookiesPopupContextListener;

public abstract class Hilt_ManageCookiesPopupActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Assigned a single time under componentManagerLock; volatile so threads reading without the
     * lock see the finished manager.
     */
    public volatile ActivityComponentManager componentManagerInstance;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_ManageCookiesPopupActivity() {
        // Registering in the constructor puts the listener in place before onCreate dispatches
        // context availability.
        addOnContextAvailableListener(new ManageCookiesPopupContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so concurrent first callers end up sharing one manager
                // instead of creating two.
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public SavedStateHandleHolder componentState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hand the view model creation extras to the component state when it asks for them.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            ActivityComponentManager componentManager = componentManager();
            componentState = componentManager.getSavedStateHandleHolder();
            // Extras are handed over only while the holder reports itself invalid; otherwise the
            // holder is left as it is.
            if (componentState.isInvalid()) {
                componentState.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (componentState != null) {
            componentState.clear();
        }
    }
}
