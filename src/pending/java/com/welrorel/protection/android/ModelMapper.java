package com.welrorel.protection.android;

import com.welrorel.protection.functional.Mapper;
import com.welrorel.protection.model.ProtectionResult;

public final class ModelMapper implements Mapper {

    @Override
    public final Object apply(Object modelArg) {
        return Protection.describeResult((ProtectionResult) modelArg);
    }
}
