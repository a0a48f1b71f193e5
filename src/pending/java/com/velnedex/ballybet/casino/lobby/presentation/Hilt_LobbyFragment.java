package com.velnedex.ballybet.casino.lobby.presentation;

import Lj.h_2;
import Oj.b_2;
import lobby.LobbyComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Subclasses must be LobbyFragment, because both onAttach overloads cast this to it before
 * injecting.
 */
public abstract class Hilt_LobbyFragment extends Fragment implements b_2 {
    /**
     * Volatile, so the unlocked null check in c() sees a fully built manager.
     */
    public volatile Lj.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h_2.a_2 contextWrapper;
    public boolean disableGetContextFix;

    public Hilt_LobbyFragment() {
    }

    public Hilt_LobbyFragment(int i10) {
        super(i10);
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new h_2.a_2(super.getContext(), this);
            disableGetContextFix = Hj.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While detached this returns null unless disableGetContextFix was set at the first wrap;
        // in that case the earlier wrapper is returned.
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
        // Read before ensureContextWrapper, so a first attach passes while no wrapper exists yet.
        F2.b_2.b(fragmentContextWrapper == null || Lj.e_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            // Set before injecting so injection runs once, even when super.onAttach(context) calls
            // onAttach(Activity). It is never reset.
            this.injected = true;
            ((LobbyComponent) c()).inject((LobbyFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((LobbyComponent) c()).inject((LobbyFragment) this);
        }
    }
}
