package com.velnedex.ballybet.features.devconfig.websocket;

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

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import websocketdebug.WebSocketDebugFragmentEntryPoint;

/**
 * Hilt-generated base class for WebSocketDebugFragment.
 */
public abstract class Hilt_WebSocketDebugFragment extends Fragment implements GeneratedComponentManager {

    // Lazily created component manager of this fragment.
    public volatile FragmentComponentManager componentManager;

    // Wraps the host context for this fragment.
    public ViewComponentManager.FragmentContextWrapper componentContext;

    // Lock to ensure thread safety in component resolution.
    public final Object componentManagerLock = new Object();

    // Tracks whether this fragment has been injected.
    public boolean injected = false;

    // Lets getContext() return the wrapped context even when the host context is gone.
    public boolean contextFallback;

    public Hilt_WebSocketDebugFragment() {
    }

    @SuppressWarnings("UnusedResources")
    public Hilt_WebSocketDebugFragment(@LayoutRes int contentLayoutId) {
        // Fragment uses this layout id for its default view, so a subclass does not need to
        // override onCreateView.
        super(contentLayoutId);
    }

    /**
     * Provides the generated component, creating the component manager if necessary (cached and thread-safe).
     */
    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists, and volatile makes the published
        // manager visible to other threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock so that two threads that both saw null still create
                // only one manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Creates the wrapped context once and reads the context flag.
     */
    public final void initComponentContext() {
        // The body runs at most once, so the flag keeps the value read on the first call even if
        // the host context changes later.
        if (componentContext == null) {
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the wrapped context, or null when there is no host context and the flag is off.
     */
    @Nullable
    @Override
    public final Context getContext() {
        // Before the first attach the flag is still false, so a missing host context returns null
        // and no wrapper is built around a null context.
        if (super.getContext() == null && !contextFallback) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    /**
     * Wraps the default view model factory.
     */
    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Clones the default inflater into a context wrapped for this fragment.
     */
    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a new wrapper around the inflater and does not reuse componentContext.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    /**
     * Called when the fragment is first attached to its context.
     * This method is responsible for:
     * 1. Initializing the component context if needed.
     * 2. Resolving the entry point for the concrete Fragment instance once.
     */
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            // The flag is set first, so only one overload resolves the entry point, and generatedComponent() still
            // creates the component manager on first attach.
            injected = true;
            // No members are injected into WebSocketDebugFragment
            WebSocketDebugFragmentEntryPoint entryPoint = (WebSocketDebugFragmentEntryPoint) generatedComponent();
            // The cast throws ClassCastException if this instance is not a WebSocketDebugFragment.
            WebSocketDebugFragment fragment = (WebSocketDebugFragment) this;
        }
    }

    /**
     * Overloaded onAttach for the Activity callback.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // This is evaluated before initComponentContext, so it holds on first attach and later
        // only when FragmentComponentManager.findActivity gives this same activity for the stored context.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            // No members are injected into WebSocketDebugFragment
            WebSocketDebugFragmentEntryPoint entryPoint = (WebSocketDebugFragmentEntryPoint) generatedComponent();
            WebSocketDebugFragment fragment = (WebSocketDebugFragment) this;
        }
    }
}
