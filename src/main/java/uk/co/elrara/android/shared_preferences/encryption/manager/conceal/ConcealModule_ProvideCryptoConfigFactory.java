/*
 * Supplies the CryptoConfig returned by the module's provideCryptoConfig, which takes no
 * dependencies, so get() needs only the module.
 */
package uk.co.elrara.android.shared_preferences.encryption.manager.conceal;

import com.facebook.crypto.CryptoConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConcealModule_ProvideCryptoConfigFactory
  implements Provider<CryptoConfig>
{
  private final ConcealModule module;

  public ConcealModule_ProvideCryptoConfigFactory(ConcealModule module)
  {
    this.module = module;
  }

  @Override
  public CryptoConfig get()
  {
    return provideInstance(module);
  }

  public static CryptoConfig provideInstance(ConcealModule module)
  {
    return proxyProvideCryptoConfig(module);
  }

  public static ConcealModule_ProvideCryptoConfigFactory create(ConcealModule module)
  {
    return new ConcealModule_ProvideCryptoConfigFactory(module);
  }

  public static CryptoConfig proxyProvideCryptoConfig(ConcealModule instance)
  {
    // Throws NullPointerException with the given message if provideCryptoConfig returns null. Each
    // get() calls the module method again rather than reusing an earlier result.
    return Preconditions.checkNotNull(instance.provideCryptoConfig(),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
