/*
 * Hilt base for the vertical switcher activity. It lazily builds one ActivityComponentManager,
 * exposes its component, and sends ViewModel creation through Hilt's activity factory. A context
 * listener is attached in the constructor. onCreate obtains a SavedStateHandleHolder, priming it
 * with creation extras if it is invalid, and onDestroy clears it, tying that holder to this
 * activity's lifetime.
 */
package com.velnedex.ballybet.ui.features.launcher;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.velnedex.ballybet.core.ui.BaseActivity;

import launchers.VerticalSwitcherActivityContextListener;

public abstract class Hilt_VerticalSwitcherActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * A method override that returns the correct ViewModel provider factory for the activity.
     *
     * @return A {@link ViewModelProvider.Factory} instance.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass factory instead of replacing it, falling
        // back to it for ViewModels Hilt does not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public Hilt_VerticalSwitcherActivity() {
        super();

        // Must be added at construction, because the context-available event fires before
        // onCreate.
        addOnContextAvailableListener(
                new VerticalSwitcherActivityContextListener(this));
    }

    /**
     * Lazily creates the component manager, checked twice around the lock.
     */
    public final ActivityComponentManager componentManager() {
        // Avoids locking on every call once set. The re-check under componentManagerLock prevents
        // a second manager when two threads race past the first null test.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Application application = getApplication();
        // The holder is only taken when the Application is a Hilt component holder; otherwise it
        // remains null.
        boolean isGenerated = application instanceof GeneratedComponentManagerHolder;
        if (isGenerated) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder is filled with the default ViewModel creation extras before any
            // ViewModel needs them.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // The holder is null when onCreate did not set it, so it is cleared only if obtained.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
