/*
 * Exposes the EncryptedSharedPreferenceStore as a KeyValueStore through the module's
 * provideEncryptedStore. get() resolves the stored store provider via provideInstance and passes
 * the result to proxyProvideEncryptedStore. If the module returns null, that proxy throws a
 * NullPointerException with the given message.
 */
package uk.co.elrara.android.shared_preferences.persistence.preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueStore;

public final class StoreModule_ProvideEncryptedStoreFactory
  implements Provider<KeyValueStore>
{
  private final StoreModule module;
  private final Provider<EncryptedSharedPreferenceStore> storeProvider;

  public StoreModule_ProvideEncryptedStoreFactory(StoreModule module,
    Provider<EncryptedSharedPreferenceStore> storeProvider)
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
    Provider<EncryptedSharedPreferenceStore> storeProvider)
  {
    return proxyProvideEncryptedStore(module, storeProvider.get());
  }

  public static StoreModule_ProvideEncryptedStoreFactory create(StoreModule module,
    Provider<EncryptedSharedPreferenceStore> storeProvider)
  {
    return new StoreModule_ProvideEncryptedStoreFactory(module, storeProvider);
  }

  public static KeyValueStore proxyProvideEncryptedStore(StoreModule instance,
    EncryptedSharedPreferenceStore store)
  {
    // Whatever provideEncryptedStore returns is handed back typed as KeyValueStore, so callers get
    // only that interface and not the concrete store type.
    return Preconditions.checkNotNull(instance.provideEncryptedStore(store),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
