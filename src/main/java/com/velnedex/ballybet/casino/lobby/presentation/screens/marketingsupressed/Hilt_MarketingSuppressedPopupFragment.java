/*
 * Hooks MarketingSuppressedPopupFragment, a DialogFragment, into Hilt. The first onAttach builds
 * and caches a context wrapper around the host context, then takes the component from a lazily
 * created FragmentComponentManager, casts it to MarketingSuppressedComponent and injects the
 * subclass once. After that getContext returns the cached wrapper, and inflation and ViewModel
 * creation are routed through Hilt's fragment-level helpers.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.marketingsupressed;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import marketingsuppressed.MarketingSuppressedComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_MarketingSuppressedPopupFragment extends DialogFragment implements GeneratedComponentManager {
    /**
     * Written at most once under componentLock; volatile so the unsynchronized first check in
     * generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Null until the first ensureContextWrapper; afterwards the single wrapper returned by
     * getContext and compared against the activity in onAttach(Activity).
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;

    public Hilt_MarketingSuppressedPopupFragment() {
    }

    /**
     * contentLayoutId is passed on as the layout resource id of the dialog fragment.
     */
    public Hilt_MarketingSuppressedPopupFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void ensureContextWrapper() {
        // Builds the wrapper only once; the onAttach methods call it after super.onAttach, and
        // getContext only reaches it when the base context is set or a wrapper already exists.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt together with this fragment, so ViewModels
        // requested through the default factory go through Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager once, guarded by componentLock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((MarketingSuppressedComponent) generatedComponent()).inject((MarketingSuppressedPopupFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Whichever onAttach overload reaches this point first does the injection; the flag makes
        // the other one, and any re-attach, skip it.
        if (!this.injected) {
            this.injected = true;
            ((MarketingSuppressedComponent) generatedComponent()).inject((MarketingSuppressedPopupFragment) this);
        }
    }
}
