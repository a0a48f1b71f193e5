/*
 * Supplier whose get returns the result of ResourcesProvider.create() each time it is called.
 */
package app.tango.network;

import com.welrorel.protection.functional.isSubclassErrorHandlingOn;

public final class ResourceSupplier implements isSubclassErrorHandlingOn {
    @Override
    public final Object get() {
        return ResourcesProvider.create();
    }
}
