/*
 * Fragment base that gives the fragment a Hilt-aware context and a lazily built component. Both
 * onAttach overloads wrap the host context once in a FragmentContextWrapper and run the
 * first-attach block a single time, guarded by injected. The Activity overload also checks that an
 * earlier wrapper belongs to the same activity. getContext hands out the wrapper instead of the
 * raw context, onGetLayoutInflater clones the inflater over a wrapper, and ViewModels come from
 * Hilt's fragment factory.
 */
package com.velnedex.ballybet.features.devconfig.environment;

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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import environmentinjector.EnvironmentDebugFragmentInjector;

public abstract class Hilt_EnvironmentDebugFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Built on the first attach and reused on every later call, because initComponentContext only
   * fills it while it is null.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Holds the result of isFragmentGetContextFixDisabled, taken when the wrapper is built. When
   * true, getContext keeps returning the wrapper after the raw context is gone.
   */
  public boolean contextReady;

  public volatile FragmentComponentManager fragmentComponent;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    // The flag makes this block run on the first attach only, even when both onAttach overloads
    // are called for one attach.
    if (!injected) {
      injected = true;
      EnvironmentDebugFragmentInjector injector = (EnvironmentDebugFragmentInjector) generatedComponent();
      EnvironmentDebugFragment fragment = (EnvironmentDebugFragment) this;
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // An existing context wrapper must still belong to the activity being attached.
    ViewComponentManager.FragmentContextWrapper wrappedContext = componentContext;
    // Throws IllegalStateException with this message when a wrapper built for one activity meets a
    // different one, for example a fragment instance reused across a recreated activity.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      EnvironmentDebugFragmentInjector injector = (EnvironmentDebugFragmentInjector) generatedComponent();
      EnvironmentDebugFragment fragment = (EnvironmentDebugFragment) this;
    }
  }

  public Hilt_EnvironmentDebugFragment() {
    super();
  }

  public Hilt_EnvironmentDebugFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    if (fragmentComponent == null) {
      synchronized (componentLock) {
        if (fragmentComponent == null) {
          fragmentComponent = new FragmentComponentManager(this);
        }
      }
    }
    return fragmentComponent.generatedComponent();
  }

  public final void initComponentContext() {
    if (componentContext == null) {
      // super.getContext() is read here because the overridden getContext calls this method and
      // would recurse.
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: after detach super.getContext() is null. With contextReady false this returns null;
    // with it true, the existing wrapper is still returned.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned so that inflated views receive the Hilt wrapper as their context
    // rather than the plain host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
