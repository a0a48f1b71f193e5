/*
 * Supplies a ForgetfulEncryptedStore from the module's provideForgetfulEncryptedStore, given an
 * EncryptedSharedPreferenceStore and a Logger. get() forwards the two stored providers to
 * provideInstance, which resolves them, store first, and calls
 * proxyProvideForgetfulEncryptedStore. A null module result is turned into a NullPointerException.
 * The result type is the one that StoreModule_ProvideForgetfulStoreFactory takes in and exposes as
 * a KeyValueStore.
 */
package uk.co.elrara.android.shared_preferences.persistence.preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.elrara.android.boilerplate.utils.log.Logger;

public final class StoreModule_ProvideForgetfulEncryptedStoreFactory
  implements Provider<ForgetfulEncryptedStore>
{
  private final StoreModule module;
  /**
   * Resolved on every get(), so whether the wrapped store is shared across calls depends on how
   * this provider is supplied.
   */
  private final Provider<EncryptedSharedPreferenceStore> encryptedStoreProvider;
  private final Provider<Logger> loggerProvider;

  public StoreModule_ProvideForgetfulEncryptedStoreFactory(StoreModule module,
    Provider<EncryptedSharedPreferenceStore> encryptedStoreProvider,
    Provider<Logger> loggerProvider)
  {
    this.module = module;
    this.encryptedStoreProvider = encryptedStoreProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ForgetfulEncryptedStore get()
  {
    return provideInstance(module, encryptedStoreProvider, loggerProvider);
  }

  public static ForgetfulEncryptedStore provideInstance(StoreModule module,
    Provider<EncryptedSharedPreferenceStore> encryptedStoreProvider,
    Provider<Logger> loggerProvider)
  {
    return proxyProvideForgetfulEncryptedStore(module,
      encryptedStoreProvider.get(),
      loggerProvider.get()
    );
  }

  public static StoreModule_ProvideForgetfulEncryptedStoreFactory create(StoreModule module,
    Provider<EncryptedSharedPreferenceStore> encryptedStoreProvider,
    Provider<Logger> loggerProvider)
  {
    return new StoreModule_ProvideForgetfulEncryptedStoreFactory(module,
      encryptedStoreProvider,
      loggerProvider
    );
  }

  public static ForgetfulEncryptedStore proxyProvideForgetfulEncryptedStore(StoreModule instance,
    EncryptedSharedPreferenceStore encryptedStore,
    Logger logger)
  {
    return Preconditions.checkNotNull(instance.provideForgetfulEncryptedStore(encryptedStore, logger),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
