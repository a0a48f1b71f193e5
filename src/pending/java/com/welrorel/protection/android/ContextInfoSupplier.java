/*
 * Holds a Context and, on each get, returns the context info that ContextCollector gathers from
 * it; a non-Context fails only at that cast.
 */
package com.welrorel.protection.android;

import android.content.Context;

import com.braze.IBrazeEndpointProvider;
import com.welrorel.protection.functional.ValueProvider;

public final class ContextInfoSupplier
        implements ValueProvider, IBrazeEndpointProvider {

    public final Object context;

    public ContextInfoSupplier(Object obj) {
        this.context = obj;
    }

    @Override
    public final Object get() {
        return ContextCollector.getContextInfo((Context)this.context);
    }
}
