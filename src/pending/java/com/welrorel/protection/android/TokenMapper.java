package com.welrorel.protection.android;

import com.welrorel.protection.functional.Mapper;
import com.welrorel.protection.model.TokenInfo;

/**
 * Maps a TokenInfo to the description Protection.describeToken produces, fitting that call to the
 * Mapper interface.
 */
public final class TokenMapper implements Mapper {

    @Override
    public final Object apply(Object modelArg) {
        return Protection.describeToken((TokenInfo) modelArg);
    }
}
