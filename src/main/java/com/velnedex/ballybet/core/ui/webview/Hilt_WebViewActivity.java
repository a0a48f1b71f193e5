/*
 * Injects WebViewActivity once, on the first context-available callback, from an activity
 * component whose manager is built lazily. generatedComponent always goes through that manager,
 * and the view-model factory wraps the default one so the container's view models can be made.
 */
package com.velnedex.ballybet.core.ui.webview;

import androidx.lifecycle.ViewModelProvider;

import app.di.ActivityComponentBase;
import com.velnedex.ballybet.core.ui.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's generated base for WebViewActivity, written by hand: injects the activity when its
 * context becomes available and hands out the container's view-model factory.
 */
public abstract class Hilt_WebViewActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    public Hilt_WebViewActivity() {
        super();
        addOnContextAvailableListener(context -> {
            // The flag is set before injecting, so a repeated callback does nothing.
            if (!injected) {
                injected = true;
                ((ActivityComponentBase) generatedComponent()).injectWebViewActivity((WebViewActivity) this);
            }
        });
    }

    /**
     * Synchronized so callers on different threads share one manager.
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
