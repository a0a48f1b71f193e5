/*
 * Connects this Fragment to a Hilt component and injects the GameFragment subclass once, on its
 * first attach. Both onAttach overloads first build the context wrapper, then check the shared
 * injected flag, cast the lazily built component to GameFragmentInjector and pass this fragment
 * in. getContext and onGetLayoutInflater hand out wrappers, so views and context lookups reach the
 * same component. The cast throws ClassCastException unless this object is a GameFragment.
 */
package com.velnedex.ballybet.casino.game.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import gameinjection.GameFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_GameFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Stays null until ensureComponentManager first runs and is then kept; the activity check in
     * onAttach(Activity) relies on that.
     */
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public volatile FragmentComponentManager generatedComponentManager;
    public boolean injected = false;
    public final Object componentManagerLock = new Object();
    public boolean disableContextCheck;

    public Hilt_GameFragment() {
    }

    public Hilt_GameFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Reads super.getContext(), the unwrapped host, so it belongs after super.onAttach; once the
     * wrapper exists, later calls change neither field.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        // Both overloads can run, and a fragment can attach again; the flag limits injection to
        // the first of these calls.
        if (!this.injected) {
            this.injected = true;
            ((GameFragmentInjector) generatedComponent()).injectGameFragment((GameFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // A reattach to a different activity than the one behind the existing wrapper makes
        // checkState fail with the message below.
        if (this.componentManager != null && FragmentComponentManager.findActivity(this.componentManager) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((GameFragmentInjector) generatedComponent()).injectGameFragment((GameFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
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
        // With no host and the check enabled this returns null, as the base class would; otherwise
        // it returns the wrapper.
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
        // The clone inflates views with a context wrapper for this fragment instead of the
        // inflater's own context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
