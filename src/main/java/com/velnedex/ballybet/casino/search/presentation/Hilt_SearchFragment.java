/*
 * Makes SearchFragment, a DialogFragment, part of Hilt's fragment graph. On attach it creates one
 * context wrapper over the host context, lazily builds a FragmentComponentManager and hands the
 * subclass once to bindFragment on the resulting component. Later getContext calls return that
 * wrapper, and inflation plus ViewModel creation pass through Hilt's fragment helpers so they
 * share the component.
 */
package com.velnedex.ballybet.casino.search.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.search.listener.SearchResultListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * generatedComponent() must return a SearchResultListener and subclasses must be SearchFragment, or the casts
 * before bindFragment throw.
 */
public abstract class Hilt_SearchFragment extends DialogFragment implements GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Once true it stays true; set before bindFragment so the two onAttach overloads bind the
     * fragment only once between them.
     */
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Read from the host context by ensureContextWrapper; lets getContext keep returning the
     * wrapper after the base context goes null.
     */
    public boolean disableGetContextFix;

    public Hilt_SearchFragment() {
    }

    public Hilt_SearchFragment(int contentLayoutId) {
        // contentLayoutId is handed to DialogFragment as a layout resource id.
        super(contentLayoutId);
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // The wrapper is made from super.getContext(), not the overridden getContext, which
            // would call back into this method.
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
        // Passes the superclass default factory to Hilt with this fragment, so ViewModels obtained
        // through the default factory go via Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by the clone see a wrapper bound to this fragment rather than the raw
        // inflater context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager once, guarded by componentLock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Each call after the first asks the same manager instance for the component.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // A null wrapper means first attach; otherwise the activity found behind the wrapper must
        // be the same object as the new one, or attach fails with the given message.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            injected = true;
            ((SearchResultListener) generatedComponent()).bindFragment((SearchFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((SearchResultListener) generatedComponent()).bindFragment((SearchFragment) this);
        }
    }
}
