/*
 * Connects OfferInfoFragment, a DialogFragment, to Hilt. On first attach it caches a context
 * wrapper over the host context, lazily creates a FragmentComponentManager, and passes the
 * subclass to bindOfferInfo on the component it produces. getContext then serves the cached
 * wrapper while inflation and the default ViewModel factory are routed through Hilt, so what the
 * fragment builds uses the same component.
 */
package com.velnedex.ballybet.casino.offersinfo.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.offers.ui.OfferInfoListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * The object from generatedComponent() must implement OfferInfoListener and subclasses must be OfferInfoFragment,
 * or the casts in onAttach throw.
 */
public abstract class Hilt_OfferInfoFragment extends DialogFragment implements GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards the single bindOfferInfo call; never cleared, so it stays true across detach and
     * re-attach.
     */
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Stays false until ensureContextWrapper reads the Hilt flag from the host context; getContext
     * consults it only when the base context is null.
     */
    public boolean disableGetContextFix;

    public Hilt_OfferInfoFragment() {
    }

    public Hilt_OfferInfoFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: after detach super.getContext() is null; with the flag false this returns null,
        // with it true the wrapper cached at attach is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a fresh fragment-bound wrapper that is not stored in
        // contextWrapper, so each call builds another.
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
        // The returned component comes from the manager; onAttach casts it to OfferInfoListener
        // before use.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Passes when this is the first attach (no wrapper yet) or the new activity matches the
        // one behind the cached wrapper; otherwise attach fails instead of reusing a wrapper bound
        // to another activity.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((OfferInfoListener) generatedComponent()).bindOfferInfo((OfferInfoFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((OfferInfoListener) generatedComponent()).bindOfferInfo((OfferInfoFragment) this);
        }
    }
}
