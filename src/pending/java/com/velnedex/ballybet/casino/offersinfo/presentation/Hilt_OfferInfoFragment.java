package com.velnedex.ballybet.casino.offersinfo.presentation;

import Lj.h_2;
import Oj.b_2;
import app.offers.ui.OfferInfoListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * The object from c() must implement OfferInfoListener and subclasses must be OfferInfoFragment,
 * or the casts in onAttach throw.
 */
public abstract class Hilt_OfferInfoFragment extends DialogFragment implements b_2 {
    public volatile Lj.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h_2.a_2 contextWrapper;
    public boolean disableGetContextFix;

    public Hilt_OfferInfoFragment() {
    }

    public Hilt_OfferInfoFragment(int i10) {
        super(i10);
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new h_2.a_2(super.getContext(), this);
            this.disableGetContextFix = Hj.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached unless disableGetContextFix was set when the wrapper was
        // first made.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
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
                // Checked again under the lock because another thread may have created the manager
                // while this one waited.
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
        // The condition holds on a first attach because no wrapper exists yet. The wrapper is
        // created only after this check.
        F2.b_2.b(fragmentContextWrapper == null || Lj.e_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((OfferInfoListener) c()).bindOfferInfo((OfferInfoFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The guard keeps binding to one run, since super.onAttach(context) can reach
        // onAttach(Activity) first.
        if (!this.injected) {
            this.injected = true;
            ((OfferInfoListener) c()).bindOfferInfo((OfferInfoFragment) this);
        }
    }
}
