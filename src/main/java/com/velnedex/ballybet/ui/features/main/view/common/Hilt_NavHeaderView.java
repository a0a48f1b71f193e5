/*
 * Custom ConstraintLayout that injects its own dependencies through Hilt while it is being
 * constructed, using a ViewComponentManager created the first time generatedComponent is called.
 */
package com.velnedex.ballybet.ui.features.main.view.common;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import headers.NavHeaderViewInjector;

public abstract class Hilt_NavHeaderView extends ConstraintLayout implements GeneratedComponentManager {
    public ViewComponentManager componentManager;
    public boolean injected;

    public Hilt_NavHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Injects the dependencies of this view once.
        if (!injected) {
            // This runs inside the superclass constructor chain, so injected members are set
            // before the NavHeaderView constructor body runs.
            injected = true;
            NavHeaderViewInjector injector = (NavHeaderViewInjector) generatedComponent();
            NavHeaderView navHeaderView = (NavHeaderView) this;
            injector.inject(navHeaderView);
        }

    }

    /**
     * Lazily creates the component manager and returns its generated component.
     */
    @Override
    public final Object generatedComponent() {
        // The manager is created without locking and with false for fragment bindings, so the
        // view's component is taken from the activity, not from a fragment.
        if (componentManager == null) 
            componentManager = new ViewComponentManager(this, false);
        return componentManager.generatedComponent();
    }
}
