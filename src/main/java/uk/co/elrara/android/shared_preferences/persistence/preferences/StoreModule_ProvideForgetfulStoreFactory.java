/*
 * Exposes a ForgetfulEncryptedStore as a KeyValueStore through the module's provideForgetfulStore.
 * get() resolves the stored provider in provideInstance and passes the value to
 * proxyProvideForgetfulStore. That proxy rejects a null module result with a NullPointerException
 * carrying the given message.
 */
package uk.co.elrara.android.shared_preferences.persistence.preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueStore;

public final class StoreModule_ProvideForgetfulStoreFactory
  implements Provider<KeyValueStore>
{
  private final StoreModule module;
  private final Provider<ForgetfulEncryptedStore> storeProvider;

  public StoreModule_ProvideForgetfulStoreFactory(StoreModule module,
    Provider<ForgetfulEncryptedStore> storeProvider)
  {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public KeyValueStore get()
  {
    return provideInstance(module, storeProvider);
  }

  public static KeyValueStore provideInstance(StoreModule module,
    Provider<ForgetfulEncryptedStore> storeProvider)
  {
    return proxyProvideForgetfulStore(module, storeProvider.get());
  }

  /**
   * Does the same as the constructor. The provider is kept unresolved until get() runs, so
   * creating the factory builds no store.
   */
  public static StoreModule_ProvideForgetfulStoreFactory create(StoreModule module,
    Provider<ForgetfulEncryptedStore> storeProvider)
  {
    return new StoreModule_ProvideForgetfulStoreFactory(module, storeProvider);
  }

  public static KeyValueStore proxyProvideForgetfulStore(StoreModule instance,
    ForgetfulEncryptedStore store)
  {
    return Preconditions.checkNotNull(instance.provideForgetfulStore(store),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
