/*
 * Connects a dialog fragment to Hilt without member injection: on first attach it obtains
 * FitToPlayPopupComponent from a lazily built fragment component manager and checks the casts, but
 * calls no inject method. One wrapped context is created on attach and handed out by getContext
 * and by the layout inflater, so inflated views see the component context. Both onAttach overloads
 * run the same steps, guarded by the injected flag.
 */
package com.velnedex.ballybet.features.account.presentation.view;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import login3.FitToPlayPopupComponent;

public abstract class Hilt_FitToPlayPopupFragment extends DialogFragment implements GeneratedComponentManager {
    /**
     * Built on first use by generatedComponent under double-checked locking; volatile makes the
     * published manager visible to threads that skip the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper after the host context is gone.
     */
    public boolean disableContextWrapping;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // The component injects nothing here; only the component and the fragment type are checked.
            FitToPlayPopupComponent component = (FitToPlayPopupComponent) generatedComponent();
            FitToPlayPopupFragment fragment = (FitToPlayPopupFragment) this;
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects reattaching to an activity other than the one the existing wrapper was made for,
        // as happens with a retained fragment.
        Preconditions.checkArgument(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // Same steps as the Context overload; a ClassCastException is thrown if the component
            // or this fragment is not of the expected type.
            FitToPlayPopupComponent component = (FitToPlayPopupComponent) generatedComponent();
            FitToPlayPopupFragment fragment = (FitToPlayPopupFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the wrapper as their context.
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // A detached fragment gets null here instead of the stale wrapper unless the fix flag is
        // set.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        // The wrapper and flag are computed once, from the first host context seen.
        if (componentContext == null) {
            componentContext =
                    (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableContextWrapping =
                    FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Generated component getters
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second check, inside the lock, stops two threads from each creating a
                // manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
