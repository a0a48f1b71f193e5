/*
 * Supplies a SharedPreferenceStore from the module's provideSharedPreferenceStore, fed with two
 * Serialiser instances and a Logger but no EncryptionManager. get() passes the three stored
 * providers to provideInstance, which resolves them in argument order and calls
 * proxyProvideSharedPreferenceStore. A null module result becomes a NullPointerException. The two
 * serialiser providers share one type, so only their position tells them apart.
 */
package uk.co.elrara.android.shared_preferences.persistence.preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.elrara.android.boilerplate.utils.log.Logger;
import uk.co.elrara.android.shared_preferences.persistence.serialisation.Serialiser;

public final class StoreModule_ProvideSharedPreferenceStoreFactory
  implements Provider<SharedPreferenceStore>
{
  private final StoreModule module;
  private final Provider<Serialiser> base64SerialiserProvider;
  /**
   * Has the same type as base64SerialiserProvider. Exchanging the two in the constructor, create
   * or provideInstance compiles without error but swaps the serialisers the store receives.
   */
  private final Provider<Serialiser> customSerialiserProvider;
  private final Provider<Logger> loggerProvider;

  public StoreModule_ProvideSharedPreferenceStoreFactory(StoreModule module,
    Provider<Serialiser> base64SerialiserProvider,
    Provider<Serialiser> customSerialiserProvider,
    Provider<Logger> loggerProvider)
  {
    this.module = module;
    this.base64SerialiserProvider = base64SerialiserProvider;
    this.customSerialiserProvider = customSerialiserProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SharedPreferenceStore get()
  {
    return provideInstance(module,
      base64SerialiserProvider,
      customSerialiserProvider,
      loggerProvider
    );
  }

  public static SharedPreferenceStore provideInstance(StoreModule module,
    Provider<Serialiser> base64SerialiserProvider,
    Provider<Serialiser> customSerialiserProvider,
    Provider<Logger> loggerProvider)
  {
    // The base64, custom and logger providers are resolved left to right; if one throws, the later
    // ones are never called.
    return proxyProvideSharedPreferenceStore(module,
      base64SerialiserProvider.get(),
      customSerialiserProvider.get(),
      loggerProvider.get()
    );
  }

  public static StoreModule_ProvideSharedPreferenceStoreFactory create(StoreModule module,
    Provider<Serialiser> base64SerialiserProvider,
    Provider<Serialiser> customSerialiserProvider,
    Provider<Logger> loggerProvider)
  {
    return new StoreModule_ProvideSharedPreferenceStoreFactory(module,
      base64SerialiserProvider,
      customSerialiserProvider,
      loggerProvider
    );
  }

  public static SharedPreferenceStore proxyProvideSharedPreferenceStore(StoreModule instance,
    Serialiser base64Serialiser,
    Serialiser customSerialiser,
    Logger logger)
  {
    return Preconditions.checkNotNull(instance.provideSharedPreferenceStore(base64Serialiser,
      customSerialiser,
      logger
    ), "Cannot return null from a non-@Nullable @Provides method");
  }
}
