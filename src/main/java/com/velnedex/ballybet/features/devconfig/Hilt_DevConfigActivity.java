/*
 * Base activity that gives the screen a lazily built Hilt activity component and routes ViewModel
 * creation through Hilt's activity factory. The constructor registers a context-available listener
 * before any context exists. componentManager() creates the ActivityComponentManager once, and
 * generatedComponent() delegates to it. onCreate passes the default creation extras into the
 * component's SavedStateHandleHolder when the application holds a generated component, and
 * onDestroy clears that holder.
 */
package com.velnedex.ballybet.features.devconfig;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.velnedex.ballybet.core.ui.BaseActivity;

import devconfiglistener.DevConfigContextListener;

public abstract class Hilt_DevConfigActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked null check in componentManager() sees a manager fully built by
   * another thread.
   */
  public volatile ActivityComponentManager activityComponent;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public SavedStateHandleHolder creationExtrasHolder;

  public Hilt_DevConfigActivity() {
    this.addOnContextAvailableListener(new DevConfigContextListener(this));
  }

  /**
   * Double-checked locking: the first check avoids taking the lock once the manager exists, and
   * the second check inside the lock stops two threads from each building one.
   */
  public final ActivityComponentManager componentManager() {
    if (activityComponent == null) {
      synchronized (componentLock) {
        if (activityComponent == null) {
          activityComponent = new ActivityComponentManager(this);
        }
      }
    }
    return activityComponent;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Creation extras are only handed over when the application owns a generated component.
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      creationExtrasHolder = componentManager().getSavedStateHandleHolder();
      // Extras are written only while the holder reports itself invalid, so a holder that already
      // has extras keeps them.
      if (creationExtrasHolder.isInvalid()) {
        creationExtrasHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The platform's default factory is passed in so Hilt's factory can fall back to it for
    // ViewModels it does not provide.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The holder stays null when onCreate skipped the application check, so clearing is guarded.
    if (creationExtrasHolder != null) {
        creationExtrasHolder.clear();
    }
  }
}
