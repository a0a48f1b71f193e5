package com.velnedex.ballybet.casino.promotioninfo.presentation;

import Lj.h_2;
import Oj.b_2;
import promotioninfo.PromotionInfoComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Subclasses must be PromotionInfoFragment, because onAttach casts this to it and casts c() to
 * PromotionInfoComponent.
 */
public abstract class Hilt_PromotionInfoFragment extends Fragment implements b_2 {
    /**
     * Volatile is what lets the double-checked creation in c() publish a complete manager to other
     * threads.
     */
    public volatile Lj.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h_2.a_2 contextWrapper;
    public boolean disableGetContextFix;

    public Hilt_PromotionInfoFragment() {
    }

    /**
     * i10 goes to Fragment as its content layout resource id.
     */
    public Hilt_PromotionInfoFragment(int i10) {
        super(i10);
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Only the first call builds the wrapper. A context set later does not replace it.
            contextWrapper = new h_2.a_2(super.getContext(), this);
            disableGetContextFix = Hj.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Kj.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new h_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object c() {
        // Lazily create the component manager once, guarded by componentLock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new Lj.e_2(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        h_2.a_2 fragmentContextWrapper = this.contextWrapper;
        // Must run before ensureContextWrapper, so that with no wrapper yet a first attach always
        // passes.
        F2.b_2.b(fragmentContextWrapper == null || Lj.e_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            injected = true;
            ((PromotionInfoComponent) c()).inject((PromotionInfoFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            // Never reset, so reattaching the same instance does not inject again.
            injected = true;
            ((PromotionInfoComponent) c()).inject((PromotionInfoFragment) this);
        }
    }
}
