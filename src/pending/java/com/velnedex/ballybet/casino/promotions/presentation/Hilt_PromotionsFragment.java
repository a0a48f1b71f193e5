package com.velnedex.ballybet.casino.promotions.presentation;

import promotions.PromotionsComponent;

import Lj.h_2;
import Oj.b_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.velnedex.ballybet.casino.shared.presentation.fragment.BasePromotionsFragment;

/**
 * Subclasses must be PromotionsFragment for the onAttach casts. No constructor is declared, so
 * BasePromotionsFragment must offer a no-argument one.
 */
public abstract class Hilt_PromotionsFragment extends BasePromotionsFragment implements b_2 {
    public volatile Lj.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h_2.a_2 contextWrapper;
    public boolean disableGetContextFix;

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new h_2.a_2(super.getContext(), this);
            // disableGetContextFix is computed once, together with the wrapper, and is not
            // refreshed on later attaches.
            disableGetContextFix = Hj.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With the flag set, a null super context still yields the wrapper from an earlier attach.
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
        // cloneInContext returns a copy, so the inflater from super keeps its own context.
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
        F2.b_2.b(fragmentContextWrapper == null || Lj.e_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((PromotionsComponent) c()).inject((PromotionsFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            // Injection runs once per instance, because the onAttach(Context) chain may already
            // have invoked onAttach(Activity).
            this.injected = true;
            ((PromotionsComponent) c()).inject((PromotionsFragment) this);
        }
    }
}
