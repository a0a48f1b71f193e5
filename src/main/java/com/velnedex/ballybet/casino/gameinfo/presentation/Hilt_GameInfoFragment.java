/*
 * Hilt base for GameInfoFragment: it creates a fragment-scoped component on demand and, on the
 * first attach, passes the fragment to the component's bindGameInfoFragment.
 * ensureComponentManager runs before binding because the component is reached through the wrapped
 * host context. Both onAttach overloads share the injected flag, so only the first one binds.
 * getContext, onGetLayoutInflater and the view-model factory all route through the wrapper or this
 * fragment, so views and view models see the same component.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.gameinfo2.GameInfoListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_GameInfoFragment extends Fragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public volatile FragmentComponentManager generatedComponentManager;
    public boolean injected = false;
    public final Object componentManagerLock = new Object();
    public boolean disableContextCheck;

    public Hilt_GameInfoFragment() {
    }

    /**
     * Passes the layout id to Fragment, which inflates it as the default view.
     */
    public Hilt_GameInfoFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            // Created once per fragment and kept across detach; disableContextCheck is read at the
            // same moment and then steers getContext.
            this.componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        // Without this flag, a reattach or the second overload would bind the fragment again.
        if (!this.injected) {
            this.injected = true;
            ((GameInfoListener) generatedComponent()).bindGameInfoFragment((GameInfoFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // Only an existing wrapper tied to another activity sets this false, and checkState then
        // throws with the message below.
        if (this.componentManager != null && FragmentComponentManager.findActivity(this.componentManager) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((GameInfoListener) generatedComponent()).bindGameInfoFragment((GameInfoFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the lock make every caller share one FragmentComponentManager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless the flag disables this check; then the kept wrapper
        // is returned even without a host.
        if (super.getContext() == null && !this.disableContextCheck) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper for this fragment, not the inflater's own context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
