/*
 * Ties PromotionInfoFragment, a plain androidx Fragment, to Hilt. Attaching builds a
 * fragment-bound context wrapper once, then the component from a lazily created
 * FragmentComponentManager injects the subclass a single time. getContext, inflation and the
 * default ViewModel factory all route through Hilt so that views and ViewModels in this screen
 * reach the same component as the fragment.
 */
package com.velnedex.ballybet.casino.promotioninfo.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import promotioninfo.PromotionInfoComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Subclasses must be PromotionInfoFragment, because onAttach casts this to it and casts generatedComponent() to
 * PromotionInfoComponent.
 */
public abstract class Hilt_PromotionInfoFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Volatile is what lets the double-checked creation in generatedComponent() publish a complete manager to other
     * threads.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Per-instance monitor, used only by generatedComponent.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Cached for the fragment's lifetime: created by the first ensureContextWrapper and never
     * cleared, which is why onAttach(Activity) rejects a different activity.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;

    public Hilt_PromotionInfoFragment() {
    }

    /**
     * contentLayoutId goes to Fragment as its content layout resource id.
     */
    public Hilt_PromotionInfoFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Reads super.getContext() twice, once to build the wrapper and once to look up the getContext
     * flag; both reads happen only on the first call.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Without the flag, a detached fragment reports no context, as the base Fragment does; the
        // cached wrapper is only handed out while a base context exists.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory is passed in so Hilt can wrap it for this fragment's ViewModels.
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
        // checkState fails with the given message if a wrapper exists and its activity differs
        // from the one now attaching.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            injected = true;
            ((PromotionInfoComponent) generatedComponent()).inject((PromotionInfoFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // injected is set before calling inject, so a run of the other onAttach overload or a
        // later re-attach does not inject twice.
        if (!this.injected) {
            injected = true;
            ((PromotionInfoComponent) generatedComponent()).inject((PromotionInfoFragment) this);
        }
    }
}
