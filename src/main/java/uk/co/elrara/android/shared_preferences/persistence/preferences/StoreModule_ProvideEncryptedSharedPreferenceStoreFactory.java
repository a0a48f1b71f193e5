/*
 * Supplies an EncryptedSharedPreferenceStore from the module's
 * provideEncryptedSharedPreferenceStore, fed with two Serialiser instances, an EncryptionManager
 * and a Logger. get() passes the four stored providers to provideInstance, which resolves each one
 * in argument order and calls proxyProvideEncryptedSharedPreferenceStore. The proxy turns a null
 * module result into a NullPointerException. Both serialiser providers share the type
 * Provider<Serialiser>, so which is which rests only on argument position through the constructor,
 * create, provideInstance and the proxy.
 */
package uk.co.elrara.android.shared_preferences.persistence.preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.elrara.android.boilerplate.utils.log.Logger;
import uk.co.elrara.android.shared_preferences.encryption.manager.EncryptionManager;
import uk.co.elrara.android.shared_preferences.persistence.serialisation.Serialiser;

public final class StoreModule_ProvideEncryptedSharedPreferenceStoreFactory
  implements Provider<EncryptedSharedPreferenceStore>
{
  private final StoreModule module;
  /**
   * Passed first of the two serialisers. It has the same type as customSerialiserProvider, so
   * swapping the two in any call still compiles but hands each serialiser to the other's slot.
   */
  private final Provider<Serialiser> base64SerialiserProvider;
  private final Provider<Serialiser> customSerialiserProvider;
  /**
   * This is the one dependency here that the plain SharedPreferenceStore factory in this package
   * does not take.
   */
  private final Provider<EncryptionManager> encryptionManagerProvider;
  private final Provider<Logger> loggerProvider;

  public StoreModule_ProvideEncryptedSharedPreferenceStoreFactory(StoreModule module,
    Provider<Serialiser> base64SerialiserProvider,
    Provider<Serialiser> customSerialiserProvider,
    Provider<EncryptionManager> encryptionManagerProvider,
    Provider<Logger> loggerProvider)
  {
    this.module = module;
    this.base64SerialiserProvider = base64SerialiserProvider;
    this.customSerialiserProvider = customSerialiserProvider;
    this.encryptionManagerProvider = encryptionManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public EncryptedSharedPreferenceStore get()
  {
    return provideInstance(module,
      base64SerialiserProvider,
      customSerialiserProvider,
      encryptionManagerProvider,
      loggerProvider
    );
  }

  public static EncryptedSharedPreferenceStore provideInstance(StoreModule module,
    Provider<Serialiser> base64SerialiserProvider,
    Provider<Serialiser> customSerialiserProvider,
    Provider<EncryptionManager> encryptionManagerProvider,
    Provider<Logger> loggerProvider)
  {
    // Resolves the base64, custom, encryption manager and logger providers in that order; an
    // exception from one leaves the later ones unresolved.
    return proxyProvideEncryptedSharedPreferenceStore(module,
      base64SerialiserProvider.get(),
      customSerialiserProvider.get(),
      encryptionManagerProvider.get(),
      loggerProvider.get()
    );
  }

  public static StoreModule_ProvideEncryptedSharedPreferenceStoreFactory create(StoreModule module,
    Provider<Serialiser> base64SerialiserProvider,
    Provider<Serialiser> customSerialiserProvider,
    Provider<EncryptionManager> encryptionManagerProvider,
    Provider<Logger> loggerProvider)
  {
    return new StoreModule_ProvideEncryptedSharedPreferenceStoreFactory(module,
      base64SerialiserProvider,
      customSerialiserProvider,
      encryptionManagerProvider,
      loggerProvider
    );
  }

  public static EncryptedSharedPreferenceStore proxyProvideEncryptedSharedPreferenceStore(
    StoreModule instance,
    Serialiser base64Serialiser,
    Serialiser customSerialiser,
    EncryptionManager encryptionManager,
    Logger logger)
  {
    return Preconditions.checkNotNull(instance.provideEncryptedSharedPreferenceStore(base64Serialiser,
      customSerialiser,
      encryptionManager,
      logger
    ), "Cannot return null from a non-@Nullable @Provides method");
  }
}
