/*
 * Supplies a SharedPrefsBackedKeyChain built by the module's provideKeyChain from a CryptoConfig
 * and a Context. get() hands both stored providers to provideInstance, which resolves them and
 * passes the values through proxyProvideKeyChain, where a null result is rejected. Nothing is
 * resolved when the factory is built; each get() resolves both providers afresh.
 */
package uk.co.elrara.android.shared_preferences.encryption.manager.conceal;

import android.content.Context;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.CryptoConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConcealModule_ProvideKeyChainFactory
  implements Provider<SharedPrefsBackedKeyChain>
{
  private final ConcealModule module;
  /**
   * Supplies the CryptoConfig passed as the first argument of provideKeyChain; on every get() it
   * is resolved before the Context.
   */
  private final Provider<CryptoConfig> cryptoConfigProvider;
  private final Provider<Context> contextProvider;

  public ConcealModule_ProvideKeyChainFactory(ConcealModule module,
    Provider<CryptoConfig> cryptoConfigProvider,
    Provider<Context> contextProvider)
  {
    this.module = module;
    this.cryptoConfigProvider = cryptoConfigProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefsBackedKeyChain get()
  {
    return provideInstance(module, cryptoConfigProvider, contextProvider);
  }

  public static SharedPrefsBackedKeyChain provideInstance(ConcealModule module,
    Provider<CryptoConfig> cryptoConfigProvider,
    Provider<Context> contextProvider)
  {
    return proxyProvideKeyChain(module, cryptoConfigProvider.get(), contextProvider.get());
  }

  public static ConcealModule_ProvideKeyChainFactory create(ConcealModule module,
    Provider<CryptoConfig> cryptoConfigProvider,
    Provider<Context> contextProvider)
  {
    return new ConcealModule_ProvideKeyChainFactory(module, cryptoConfigProvider, contextProvider);
  }

  public static SharedPrefsBackedKeyChain proxyProvideKeyChain(ConcealModule instance,
    CryptoConfig cryptoConfig,
    Context context)
  {
    // A null key chain from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideKeyChain(cryptoConfig, context),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
