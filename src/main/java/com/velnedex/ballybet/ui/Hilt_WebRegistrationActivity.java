/*
 * Injection and view-model setup for WebRegistrationActivity through Hilt. The constructor
 * registers a listener that, when the activity's context becomes available, injects it once
 * through the activity component; that component comes from a single manager built on first use,
 * and the view-model factory is built around this same activity.
 */
package com.velnedex.ballybet.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.ActivityComponentBase;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base for WebRegistrationActivity (Hilt's generated activity base): injects the activity once its
 * context is available and creates its view models through the container.
 */
public abstract class Hilt_WebRegistrationActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    public Hilt_WebRegistrationActivity() {
        super();
        addOnContextAvailableListener(context -> {
            if (!injected) {
                // The flag is raised before injecting, so a repeated context callback does not
                // inject twice.
                injected = true;
                ((ActivityComponentBase) generatedComponent()).injectWebRegistrationActivity((WebRegistrationActivity) this);
            }
        });
    }

    /**
     * synchronized makes the null check and creation atomic, so concurrent callers share one
     * manager.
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
