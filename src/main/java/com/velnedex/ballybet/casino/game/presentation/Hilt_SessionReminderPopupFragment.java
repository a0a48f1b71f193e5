/*
 * Gives a DialogFragment a Hilt component and, on its first attach, runs an injection step that
 * sets no fields. Both onAttach overloads build the context wrapper first. Then, under the shared
 * injected flag, they fetch the component as SessionReminderInjector and cast this to
 * SessionReminderPopupFragment. A wrong component type or subclass therefore throws
 * ClassCastException on attach. getContext and onGetLayoutInflater return wrappers that lead back
 * to the same component.
 */
package com.velnedex.ballybet.casino.game.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import gameinjection.SessionReminderInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_SessionReminderPopupFragment extends DialogFragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public volatile FragmentComponentManager generatedComponentManager;
    public boolean injected = false;
    public final Object componentManagerLock = new Object();
    public boolean disableContextCheck;

    public Hilt_SessionReminderPopupFragment() {
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            // Built from the unwrapped host context, so this must follow super.onAttach; later
            // calls keep the first wrapper.
            this.componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        // Shared by both overloads, so the component is fetched and checked only on the first
        // attach call.
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected here; the component and this fragment are only checked.
            SessionReminderInjector injector = (SessionReminderInjector) generatedComponent();
            // Fails fast if this object is not a SessionReminderPopupFragment.
            SessionReminderPopupFragment fragment = (SessionReminderPopupFragment) this;
            // Dereferencing injector throws NullPointerException if the component is null.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // A first attach has no wrapper yet and passes; a dialog later reattached to another
        // activity fails the checkState below.
        if (this.componentManager != null && FragmentComponentManager.findActivity(this.componentManager) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected here; the component and this fragment are only checked.
            SessionReminderInjector injector = (SessionReminderInjector) generatedComponent();
            SessionReminderPopupFragment fragment = (SessionReminderPopupFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read skips the lock once the manager exists; the inner check stops two
        // threads from each creating one.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // No host and an enabled check gives null, as the base class would; otherwise the wrapper
        // is returned, built now if needed.
        if (super.getContext() == null && !this.disableContextCheck) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is handed to DefaultViewModelFactories, which wraps it for this
        // fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
