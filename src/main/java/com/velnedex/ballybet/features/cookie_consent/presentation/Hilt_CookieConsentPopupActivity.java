/*
 * Gives CookieConsentPopupActivity a Hilt activity component. The constructor registers
 * CookieConsentPopupContextListener, which ComponentActivity runs once a context becomes available
 * during super.onCreate. One lazily built component manager backs generatedComponent and onCreate;
 * onCreate stores its saved-state handle holder and onDestroy clears it.
 */
package com.velnedex.ballybet.features.cookie_consent.presentation;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.cookieconsent3.CookieConsentPopupContextListener;

public abstract class Hilt_CookieConsentPopupActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Set once under componentManagerLock; volatile so a caller that skips the lock still sees the
     * completed manager.
     */
    public volatile ActivityComponentManager componentManagerInstance;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_CookieConsentPopupActivity() {
        // The listener is added in the constructor so it is registered before onCreate dispatches
        // context availability.
        addOnContextAvailableListener(new CookieConsentPopupContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                // Checked again inside the lock so two threads making the first call do not both
                // create a manager.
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
            // Extras go to the holder only while it reports itself invalid; a holder that is not
            // invalid is left unchanged.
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
