/*
 * Gives the age-verification popup its Hilt fragment component and a context wrapped around that
 * component. The wrapper is built on first attach or first getContext and then kept, and both the
 * layout inflater and getContext hand it out. generatedComponent builds the component manager
 * lazily on its first call.
 */
package com.velnedex.ballybet.casino.shared.presentation.popups;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Hilt's base for the age-verification popup (written by hand, as Hilt generates it for a fragment
 * with no injected members): the fragment component, whose view-model factory gives the popup its
 * view model from the container.
 */
public abstract class Hilt_AgeVerificationFragment extends DialogFragment implements GeneratedComponentManager {
    /**
     * volatile, together with the lock, lets the double-checked creation in generatedComponent
     * publish a single manager to every thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private ViewComponentManager.FragmentContextWrapper componentContext;
    private boolean disableGetContextFix;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get a context wrapped for this fragment, while the
        // inflater from super keeps its own context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // A detached fragment returns null as usual. Only when the fix is disabled does it keep
        // returning the wrapper built at attach, because the flag is set only together with that
        // wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // The flag is read once, together with the wrapper, and is not read again on a later
            // attach.
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps super's default factory so that the popup's view models are created through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
