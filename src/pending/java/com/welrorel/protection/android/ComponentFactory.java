/*
 * Groups three separate helpers. One is a two-argument mapper that builds an encrypted-file object
 * from an EncryptClass and a File. Another is a component builder that passes its dependency
 * container to the registrar. The third is a string concatenation helper.
 */
package com.welrorel.protection.android;

import app.tango.network.EncryptClass;
import app.tango.network.EncryptedFileFactory;

import common.DependencyContainer;
import common.InstanceFactory;

import com.welrorel.protection.functional.BiMapper;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.io.File;

public final class ComponentFactory
        implements BiMapper, InstanceFactory {

    @Override
    public final Object apply(Object obj, Object obj2) {
        return EncryptedFileFactory.create((EncryptClass) obj, (File) obj2);
    }

    @Override
    public final Object buildComponent(DependencyContainer container) {
        return FirebaseInstallationsRegistrar.a(container);
    }

    /**
     * Appends in the order str, i, str2, i2, str3. For example, appendAll("a=", ",b=", 1, 2, ";")
     * yields a=1,b=2;.
     */
    public static StringBuilder appendAll(String str, String str2, int i, int i2, String str3) {
            return ((new StringBuilder(str)).append(i)).append(str2).append(i2).append(str3);
    }

}
