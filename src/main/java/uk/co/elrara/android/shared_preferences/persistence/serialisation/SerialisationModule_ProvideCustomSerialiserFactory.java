/*
 * Supplies a Serialiser through the javax.inject Provider interface by calling
 * SerialisationModule.provideCustomSerialiser on each get, with no other dependencies to resolve
 * first.
 */
package uk.co.elrara.android.shared_preferences.persistence.serialisation;

import javax.inject.Provider;

public final class SerialisationModule_ProvideCustomSerialiserFactory
        implements Provider<Serialiser> {
    private final SerialisationModule module;

    public SerialisationModule_ProvideCustomSerialiserFactory(SerialisationModule module) {
        this.module = module;
    }

    @Override
    public Serialiser get() {
        return provideInstance(module);
    }

    public static Serialiser provideInstance(SerialisationModule module) {
        return proxyProvideCustomSerialiser(module);
    }

    public static SerialisationModule_ProvideCustomSerialiserFactory create(SerialisationModule module) {
        return new SerialisationModule_ProvideCustomSerialiserFactory(module);
    }

    public static Serialiser proxyProvideCustomSerialiser(SerialisationModule instance) {
        // The module's result is returned as is, with no null check applied at this point.
        return instance.provideCustomSerialiser();
    }
}
