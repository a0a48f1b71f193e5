/*
 * Exposes a SharedPreferenceStore as a KeyValueStore through the module's provideStore. get()
 * resolves the stored provider in provideInstance and passes the value to proxyProvideStore. That
 * proxy rejects a null module result with a NullPointerException carrying the given message.
 */
package uk.co.elrara.android.shared_preferences.persistence.preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueStore;

public final class StoreModule_ProvideStoreFactory
  implements Provider<KeyValueStore>
{
  private final StoreModule module;
  /**
   * Resolved anew on each get(), so whether callers share one store depends on how this provider
   * is supplied.
   */
  private final Provider<SharedPreferenceStore> storeProvider;

  public StoreModule_ProvideStoreFactory(StoreModule module,
    Provider<SharedPreferenceStore> storeProvider)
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
    Provider<SharedPreferenceStore> storeProvider)
  {
    return proxyProvideStore(module, storeProvider.get());
  }

  public static StoreModule_ProvideStoreFactory create(StoreModule module,
    Provider<SharedPreferenceStore> storeProvider)
  {
    return new StoreModule_ProvideStoreFactory(module, storeProvider);
  }

  public static KeyValueStore proxyProvideStore(StoreModule instance, SharedPreferenceStore store)
  {
    return Preconditions.checkNotNull(instance.provideStore(store),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
