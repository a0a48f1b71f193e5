/*
 * Hilt base for a DialogFragment. It builds the wrapped context on attach and, once, injects
 * InGameNavFragment through the component cast to InGameNavInjector. The component is created
 * lazily in generatedComponent and cached in a volatile field. The wrapper and the injected flag
 * are shared by both onAttach overloads. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory expose the wrapper or the Hilt factory, so later lookups use
 * this component.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import ingamenavinjection.InGameNavInjector;

public abstract class Hilt_InGameNavFragment extends DialogFragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public volatile FragmentComponentManager generatedComponentManager;
    public boolean injected = false;
    public final Object componentManagerLock = new Object();
    public boolean disableContextCheck;

    public Hilt_InGameNavFragment() {
    }

    /**
     * Hands the layout id to DialogFragment for the default view.
     */
    public Hilt_InGameNavFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            // Uses the raw host context, so it needs super.onAttach to have run; a non-null
            // componentManager ends later calls early.
            this.componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        // injected stays true for the life of this object, so a second attach skips injection.
        if (!this.injected) {
            this.injected = true;
            ((InGameNavInjector) generatedComponent()).injectInGameNavFragment((InGameNavFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // On a first attach componentManager is null and the check passes; after that, only the
        // same activity passes.
        if (this.componentManager != null && FragmentComponentManager.findActivity(this.componentManager) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((InGameNavInjector) generatedComponent()).injectInGameNavFragment((InGameNavFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponentManager == null) {
            // Even when two threads race, the lock creates one FragmentComponentManager, and the
            // volatile field publishes it.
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
        // When detached with the check enabled, this returns null; when detached with the check
        // disabled, it returns the old wrapper.
        if (super.getContext() == null && !this.disableContextCheck) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated by the clone can reach the component through the wrapper.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
