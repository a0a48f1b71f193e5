/*
 * Adds Hilt injection on top of BasePromotionsFragment for PromotionsFragment. The first attach
 * caches a fragment-bound wrapper around the host context, lazily creates a
 * FragmentComponentManager and injects the subclass through PromotionsComponent. getContext, the
 * layout inflater and the default ViewModel factory are overridden as final methods that route
 * through Hilt; only the implicit no-argument constructor exists.
 */
package com.velnedex.ballybet.casino.promotions.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import promotions.PromotionsComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.velnedex.ballybet.casino.shared.presentation.fragment.BasePromotionsFragment;

public abstract class Hilt_PromotionsFragment extends BasePromotionsFragment implements GeneratedComponentManager {
    /**
     * Published through volatile and created at most once by generatedComponent; never reset once
     * set.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Only meaningful after ensureContextWrapper has run; before that it is false and getContext
     * returns null for a null base context.
     */
    public boolean disableGetContextFix;

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Cases: base context present gives the wrapper; base null with flag false gives null;
        // base null with flag true gives the wrapper cached earlier.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Every inflation call wraps the inflater in its own fragment-bound context, separate from
        // contextWrapper.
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
        // The cast to PromotionsComponent in onAttach needs this to return an object implementing
        // it, or a ClassCastException is thrown.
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
            ((PromotionsComponent) generatedComponent()).inject((PromotionsFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // If super.onAttach already led to onAttach(Activity), the flag is set and this branch is
        // skipped.
        if (!this.injected) {
            this.injected = true;
            ((PromotionsComponent) generatedComponent()).inject((PromotionsFragment) this);
        }
    }
}
