package com.velnedex.ballybet.casino.search.presentation;

import Lj.h_2;
import Oj.b_2;
import app.search.listener.SearchResultListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * c() must return a SearchResultListener and subclasses must be SearchFragment, or the casts
 * before bindFragment throw.
 */
public abstract class Hilt_SearchFragment extends DialogFragment implements b_2 {
    public volatile Lj.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h_2.a_2 contextWrapper;
    public boolean disableGetContextFix;

    public Hilt_SearchFragment() {
    }

    public Hilt_SearchFragment(int i10) {
        // i10 is handed to DialogFragment as a layout resource id.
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
        if (super.getContext() == null && !this.disableGetContextFix) {
            // No context and no flag gives null, so callers must handle a detached fragment.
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
                // The second check under the lock stops two threads from creating separate
                // managers.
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
        // This compares against the wrapper from a previous attach, which is why it precedes
        // ensureContextWrapper.
        F2.b_2.b(fragmentContextWrapper == null || Lj.e_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            injected = true;
            ((SearchResultListener) c()).bindFragment((SearchFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            // Set before binding, so bindFragment runs at most once per instance, even if it
            // throws.
            injected = true;
            ((SearchResultListener) c()).bindFragment((SearchFragment) this);
        }
    }
}
