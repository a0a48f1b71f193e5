/*
 * Base dialog fragment that joins Hilt injection. On attach it wraps the host context in a
 * fragment context wrapper, fetches the component from a lazily built FragmentComponentManager,
 * and runs the injection step once. getContext and onGetLayoutInflater hand out that wrapper, so
 * lookups and inflated views see the fragment's component. ViewModels are created through Hilt's
 * fragment factory.
 */
package com.velnedex.ballybet.ui.features.launcher.retrypopup;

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

import androidx.lifecycle.ViewModelProvider;

import com.velnedex.ballybet.core.ui.base.BaseDialogFragment;

import popups.RetryPopUpFragmentInjector;

public abstract class Hilt_RetryPopUpFragment extends BaseDialogFragment implements GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContextFix;
    public ViewComponentManager.FragmentContextWrapper componentContextHolder;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = componentContextHolder;
        // The wrapper is kept across attaches, so a second attach passes only if the wrapper
        // resolves to the same activity. A fragment re-attached to a new activity would otherwise
        // keep a context for the old one.
        boolean areEqual = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(areEqual, "onAttach called multiple times with different Context! Hilt " + "Fragments should not be retained.");

        initializeComponentContext();
        // The injected flag makes the injection step run once, even if both onAttach overloads run
        // or the fragment attaches again.
        if (!injected) {
            injected = true;
            RetryPopUpFragmentInjector injector = (RetryPopUpFragmentInjector) generatedComponent();
            RetryPopUpFragment fragment = (RetryPopUpFragment) this;
            // the injector has no members to set on this fragment
            injector.getClass();
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            RetryPopUpFragmentInjector injector = (RetryPopUpFragmentInjector) generatedComponent();
            RetryPopUpFragment fragment = (RetryPopUpFragment) this;
            // the injector has no members to set on this fragment
            injector.getClass();
        }

    }

    public final void initializeComponentContext() {
        // The early return builds the wrapper once and keeps it, so every later getContext returns
        // the same object.
        if (componentContextHolder != null) return;
        Context context = super.getContext();
        ViewComponentManager.FragmentContextWrapper contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        componentContextHolder = contextWrapper;
        // This flag is read from the raw context and decides what getContext returns after detach.
        disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

    @Override
    public final Context getContext() {
        // After detach the raw context is null. With the fix enabled this returns null, as a plain
        // fragment would; with it disabled, it falls through to the kept wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContextHolder;
    }

    /**
     * A method override that returns the correct ViewModel provider factory for the fragment.
     *
     * @return A {@link ViewModelProvider.Factory} instance.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt ViewModels are resolved, with the default factory
        // as fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries the wrapper context, so views inflated by this fragment
        // resolve against the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation on a volatile field, so there is only one
        // FragmentComponentManager per fragment even under concurrent calls.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
