package com.velnedex.ballybet.core.ui.xmpp;

import components.ComponentManager;
import fragments.FragmentContextFix;

import generated.GeneratedComponentOwner;

import fragments.FragmentGetContextFix;

import util.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.velnedex.ballybet.core.ui.base.BaseDialogFragment;

import xmppinjection.XmppMessagePopupComponent;

import viewmodel.ViewModelFactories;

/**
 * Base for the popup fragment. Dependencies are injected once, on first attach, through the
 * component built by ComponentManager.
 */
public abstract class Hilt_XmppMessagePopupFragment extends BaseDialogFragment implements GeneratedComponentOwner {
    public volatile ComponentManager componentManager;
    public FragmentContextFix.FragmentContextWrapper componentContext;
    public boolean disableContextWrapping;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both onAttach overloads can run for one attach, so this flag keeps injection to a single
        // call for the life of the instance.
        if (!injected) {
            injected = true;
            ((XmppMessagePopupComponent) generatedComponent()).inject((XmppMessagePopupFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach to another activity fails here, because the cached wrapper stays bound
        // to the first context.
        Preconditions.checkArgument(
                componentContext == null
                        || ComponentManager.unwrap(componentContext) == activity,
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
        // The cloned inflater hands the fragment-bound wrapper to inflated views.
        return inflater.cloneInContext(
                new FragmentContextFix.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Once detached, null is returned unless the fix is disabled. In that case the cached
        // wrapper keeps being returned.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        // The wrapper and the flag come from the first context seen, and later calls keep them.
        if (componentContext == null) {
            componentContext =
                    new FragmentContextFix.FragmentContextWrapper(super.getContext(), this);
            disableContextWrapping =
                    FragmentGetContextFix.isGetContextFixDisabled(super.getContext());
        }
    }

    // Generated component getters
    @Override
    public final Object generatedComponent() {
        // This is double-checked locking: the volatile field makes the manager visible across
        // threads, and at most one manager is created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is passed along to ViewModelFactories.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
