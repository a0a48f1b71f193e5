/*
 * Connects SessionReminderPopupActivity to the dependency container. It injects the subclass once
 * a context exists and builds the component manager lazily. It also wraps the default view model
 * factory, so the subclass's view models come from that container.
 */
package com.velnedex.ballybet.libraries.session_reminder.presentation;

import androidx.lifecycle.ViewModelProvider;

import app.di.ActivityComponentBase;
import com.velnedex.ballybet.core.ui.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's generated base of SessionReminderPopupActivity (written by hand, as for
 * UnderMaintenanceActivity): injects the activity once its context is available, and makes
 * view models through the container.
 */
public abstract class Hilt_SessionReminderPopupActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    public Hilt_SessionReminderPopupActivity() {
        super();
        // Registered in the constructor so it is in place when ComponentActivity.onCreate
        // dispatches context availability, which happens before the subclass's onCreate body reads
        // injected fields.
        addOnContextAvailableListener(context -> {
            // The flag limits injection to one run per instance; the cast means any subclass other
            // than SessionReminderPopupActivity would fail here with ClassCastException.
            if (!injected) {
                injected = true;
                ((ActivityComponentBase) generatedComponent()).injectSessionReminderPopup((SessionReminderPopupActivity) this);
            }
        });
    }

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
