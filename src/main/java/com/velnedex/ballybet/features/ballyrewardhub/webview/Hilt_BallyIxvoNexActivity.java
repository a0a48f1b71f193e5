/*
 * Gives BallyIxvoNexActivity a Hilt activity component. The constructor registers
 * BallyIxvoNexContextListener, which ComponentActivity runs when a context becomes available
 * during super.onCreate. The lazily created component manager serves both generatedComponent and
 * onCreate; onCreate keeps its saved-state handle holder, and onDestroy clears it.
 */
package com.velnedex.ballybet.features.ballyrewardhub.webview;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import ixvonex.BallyIxvoNexContextListener;

public abstract class Hilt_BallyIxvoNexActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Assigned once under componentManagerLock; volatile so threads that skip the lock see a fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManagerInstance;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_BallyIxvoNexActivity() {
        // Added in the constructor so the listener exists before context availability is
        // dispatched in onCreate.
        addOnContextAvailableListener(new BallyIxvoNexContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                // The second check inside the lock keeps concurrent first calls from creating two
                // managers.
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
            // Extras are supplied only when the holder reports itself invalid; otherwise it is
            // left untouched.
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
