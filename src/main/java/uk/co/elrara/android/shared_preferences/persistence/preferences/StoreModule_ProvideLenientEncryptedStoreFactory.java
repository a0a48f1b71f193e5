/*
 * Supplies a LenientEncryptedStore from the module's provideLenientEncryptedStore, which takes a
 * plain-text SharedPreferenceStore, an EncryptedSharedPreferenceStore and a Logger. get() forwards
 * the three stored providers to provideInstance, which resolves them in that order and calls
 * proxyProvideLenientEncryptedStore. A null module result becomes a NullPointerException. Every
 * get() needs both the plain-text and the encrypted store providers to succeed before the module
 * method is reached.
 */
package uk.co.elrara.android.shared_preferences.persistence.preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.elrara.android.boilerplate.utils.log.Logger;

public final class StoreModule_ProvideLenientEncryptedStoreFactory
  implements Provider<LenientEncryptedStore>
{
  private final StoreModule module;
  /**
   * Supplies the unencrypted store, which comes before the encrypted store in every parameter
   * list. The two have different types, so mixing them up fails to compile.
   */
  private final Provider<SharedPreferenceStore> plainTextStoreProvider;
  private final Provider<EncryptedSharedPreferenceStore> encryptedStoreProvider;
  private final Provider<Logger> loggerProvider;

  public StoreModule_ProvideLenientEncryptedStoreFactory(StoreModule module,
    Provider<SharedPreferenceStore> plainTextStoreProvider,
    Provider<EncryptedSharedPreferenceStore> encryptedStoreProvider,
    Provider<Logger> loggerProvider)
  {
    this.module = module;
    this.plainTextStoreProvider = plainTextStoreProvider;
    this.encryptedStoreProvider = encryptedStoreProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public LenientEncryptedStore get()
  {
    return provideInstance(module, plainTextStoreProvider, encryptedStoreProvider, loggerProvider);
  }

  public static LenientEncryptedStore provideInstance(StoreModule module,
    Provider<SharedPreferenceStore> plainTextStoreProvider,
    Provider<EncryptedSharedPreferenceStore> encryptedStoreProvider,
    Provider<Logger> loggerProvider)
  {
    return proxyProvideLenientEncryptedStore(module,
      plainTextStoreProvider.get(),
      encryptedStoreProvider.get(),
      loggerProvider.get()
    );
  }

  public static StoreModule_ProvideLenientEncryptedStoreFactory create(StoreModule module,
    Provider<SharedPreferenceStore> plainTextStoreProvider,
    Provider<EncryptedSharedPreferenceStore> encryptedStoreProvider,
    Provider<Logger> loggerProvider)
  {
    return new StoreModule_ProvideLenientEncryptedStoreFactory(module,
      plainTextStoreProvider,
      encryptedStoreProvider,
      loggerProvider
    );
  }

  public static LenientEncryptedStore proxyProvideLenientEncryptedStore(StoreModule instance,
    SharedPreferenceStore plainTextStore,
    EncryptedSharedPreferenceStore encryptedStore,
    Logger logger)
  {
    return Preconditions.checkNotNull(instance.provideLenientEncryptedStore(plainTextStore,
      encryptedStore,
      logger
    ), "Cannot return null from a non-@Nullable @Provides method");
  }
}
