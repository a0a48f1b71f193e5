/*
 * Exposes a LenientEncryptedStore as a KeyValueStore through the module's provideLenientStore.
 * get() resolves the stored provider in provideInstance and passes the value to
 * proxyProvideLenientStore. That proxy turns a null module result into a NullPointerException with
 * the given message.
 */
package uk.co.elrara.android.shared_preferences.persistence.preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueStore;

public final class StoreModule_ProvideLenientStoreFactory
  implements Provider<KeyValueStore>
{
  private final StoreModule module;
  private final Provider<LenientEncryptedStore> storeProvider;

  public StoreModule_ProvideLenientStoreFactory(StoreModule module,
    Provider<LenientEncryptedStore> storeProvider)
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
    Provider<LenientEncryptedStore> storeProvider)
  {
    return proxyProvideLenientStore(module, storeProvider.get());
  }

  public static StoreModule_ProvideLenientStoreFactory create(StoreModule module,
    Provider<LenientEncryptedStore> storeProvider)
  {
    return new StoreModule_ProvideLenientStoreFactory(module, storeProvider);
  }

  /**
   * Can be called directly with an already built store when no provider is at hand; the null check
   * still applies.
   */
  public static KeyValueStore proxyProvideLenientStore(StoreModule instance,
    LenientEncryptedStore store)
  {
    return Preconditions.checkNotNull(instance.provideLenientStore(store),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
