/*
 * Supplies a Serialiser through the javax.inject Provider interface by asking
 * SerialisationModule.provideBase64Serialiser for one, passing it a Logger taken from the injected
 * logger provider. Both the instance path (get) and the static path (provideInstance) end in
 * proxyProvideBase64Serialiser, which rejects a null result.
 */
package uk.co.elrara.android.shared_preferences.persistence.serialisation;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.elrara.android.boilerplate.utils.log.Logger;

public final class SerialisationModule_ProvideBase64SerialiserFactory
        implements Provider<Serialiser> {
    private final SerialisationModule module;
    private final Provider<Logger> loggerProvider;

    public SerialisationModule_ProvideBase64SerialiserFactory(
            SerialisationModule module, Provider<Logger> loggerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Serialiser get() {
        return provideInstance(module, loggerProvider);
    }

    public static Serialiser provideInstance(
            SerialisationModule module, Provider<Logger> loggerProvider) {
        // The Logger is fetched from loggerProvider on every call rather than once at
        // construction.
        return proxyProvideBase64Serialiser(module, loggerProvider.get());
    }

    public static SerialisationModule_ProvideBase64SerialiserFactory create(
            SerialisationModule module, Provider<Logger> loggerProvider) {
        return new SerialisationModule_ProvideBase64SerialiserFactory(module, loggerProvider);
    }

    public static Serialiser proxyProvideBase64Serialiser(SerialisationModule instance, Logger logger) {
        // A null from the module ends here in a NullPointerException carrying this message, so
        // callers never receive null.
        return Preconditions.checkNotNull(
                instance.provideBase64Serialiser(logger),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
