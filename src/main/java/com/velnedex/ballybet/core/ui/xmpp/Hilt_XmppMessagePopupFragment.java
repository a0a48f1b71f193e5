/*
 * Connects a dialog fragment to Hilt: on attach it builds one wrapped context, lazily creates the
 * fragment component manager, and injects the concrete XmppMessagePopupFragment through
 * XmppMessagePopupComponent. getContext and onGetLayoutInflater both hand out that wrapped
 * context, so inflated views and context lookups see the component context. Both onAttach
 * overloads run the same steps, and the injected flag keeps injection to one run per instance.
 */
package com.velnedex.ballybet.core.ui.xmpp;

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

import xmppinjection.XmppMessagePopupComponent;

/**
 * Base for the popup fragment. Dependencies are injected once, on first attach, through the
 * component built by FragmentComponentManager.
 */
public abstract class Hilt_XmppMessagePopupFragment extends BaseDialogFragment implements GeneratedComponentManager {
    /**
     * Created on first use by generatedComponent under double-checked locking; volatile so a
     * thread that skips the lock still sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper even after the fragment has lost its host
     * context.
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
            ((XmppMessagePopupComponent) generatedComponent()).inject((XmppMessagePopupFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper made for one activity must not be reused with another, so reattaching to a
        // different activity fails here instead of keeping the old activity's context.
        Preconditions.checkArgument(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((XmppMessagePopupComponent) generatedComponent()).inject((XmppMessagePopupFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning binds the wrapper to every view this fragment inflates.
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // After detach the super context is null, and unless the fix flag is set, null is returned
        // rather than the stale wrapper.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag; both onAttach paths and
        // getContext reuse them afterwards.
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
                // Rechecked inside the lock so two threads racing past the first check do not each
                // create a manager.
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
