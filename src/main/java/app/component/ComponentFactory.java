/*
 * Declares how a NativeRegistrationConfiguration is built from the remote registration
 * configuration plus a string-to-string map, with both arguments and the result non-null.
 */
package app.component;

import app.nativeconfig.NativeRegistrationConfiguration;
import app.remote.config2.NativeRegistrationRemoteConfiguration;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ComponentFactory {
    @NotNull
    NativeRegistrationConfiguration create(@NotNull NativeRegistrationRemoteConfiguration nativeRegistrationRemoteConfiguration, @NotNull Map<String, String> map);
}
