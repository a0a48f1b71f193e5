/*
 * Wires OnBoardingActivity into dependency injection. The constructor registers a context
 * listener, which fetches the activity component and calls its OnBoardingActivity inject method.
 * That component comes from one ActivityComponentManager, built lazily on first request. View
 * models come from the container's factory, which is given the default factory as its fallback.
 */
package com.velnedex.ballybet.features.onboarding.view;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.ActivityComponentBase;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base for OnBoardingActivity (Hilt's generated activity base): injects the activity once its
 * context is available and creates its view models through the container.
 */
public abstract class Hilt_OnBoardingActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    /**
     * Set before the inject call, so a repeated context callback never injects the fields a second
     * time.
     */
    private boolean injected = false;

    public Hilt_OnBoardingActivity() {
        super();
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((ActivityComponentBase) generatedComponent()).injectOnBoardingActivity((OnBoardingActivity) this);
            }
        });
    }

    /**
     * Synchronized on the activity, so concurrent callers share one manager instead of each
     * building their own.
     */
    public final synchronized ActivityComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
