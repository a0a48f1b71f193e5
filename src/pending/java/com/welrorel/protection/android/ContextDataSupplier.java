/*
 * Stores one object and uses it in two roles: get treats it as a Context and returns the data
 * collected from it, while interpolate treats it as TransferParameters. Each method casts the
 * object when it is called.
 */
package com.welrorel.protection.android;

import android.content.Context;

import color.TransferFunction;
import color.TransferParameters;

import com.welrorel.protection.functional.ValueProvider;

public final class ContextDataSupplier
        implements ValueProvider, TransferFunction {

    public final Object context;

    public ContextDataSupplier(Object obj) {
        this.context = obj;
    }

    @Override
    public final Object get() {
        return ContextCollector.getContextData((Context)this.context);
    }

    @Override
    public double interpolate(double value) {
        TransferParameters parameters = (TransferParameters)context;
        double scale = parameters.scale;
        // From threshold upward the power segment applies, (scale·v + offset)^gamma + powerOffset;
        // below threshold the linear segment linearScale·v + linearOffset applies.
        if (value >= parameters.threshold)
            return Math.pow(scale * value + parameters.offset, parameters.gamma) + parameters.powerOffset;
        return parameters.linearScale * value + parameters.linearOffset;
    }
}
