/*
 * Supplies a ConcealEncryptionManager from the module's provideConcealEncryptionManager, fed with
 * a Logger, a SharedPrefsBackedKeyChain and the application Context. get() passes the three stored
 * providers to provideInstance, which resolves them and calls
 * proxyProvideConcealEncryptionManager. That proxy rejects a null module result through Dagger's
 * Preconditions.checkNotNull. The providers are held unresolved, so nothing is built until get()
 * is called, and each get() resolves all three again.
 */
package uk.co.elrara.android.shared_preferences.encryption.manager.conceal;

import android.content.Context;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.elrara.android.boilerplate.utils.log.Logger;

public final class ConcealModule_ProvideConcealEncryptionManagerFactory
  implements Provider<ConcealEncryptionManager>
{
  private final ConcealModule module;
  private final Provider<Logger> loggerProvider;
  private final Provider<SharedPrefsBackedKeyChain> keyChainProvider;
  private final Provider<Context> applicationContextProvider;

  public ConcealModule_ProvideConcealEncryptionManagerFactory(ConcealModule module,
    Provider<Logger> loggerProvider,
    Provider<SharedPrefsBackedKeyChain> keyChainProvider,
    Provider<Context> applicationContextProvider)
  {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.keyChainProvider = keyChainProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ConcealEncryptionManager get()
  {
    return provideInstance(module, loggerProvider, keyChainProvider, applicationContextProvider);
  }

  /**
   * Providers are resolved in argument order: logger, then key chain, then context. A failure in
   * an earlier one stops the later ones.
   */
  public static ConcealEncryptionManager provideInstance(ConcealModule module,
    Provider<Logger> loggerProvider,
    Provider<SharedPrefsBackedKeyChain> keyChainProvider,
    Provider<Context> applicationContextProvider)
  {
    return proxyProvideConcealEncryptionManager(module,
      loggerProvider.get(),
      keyChainProvider.get(),
      applicationContextProvider.get()
    );
  }

  public static ConcealModule_ProvideConcealEncryptionManagerFactory create(ConcealModule module,
    Provider<Logger> loggerProvider,
    Provider<SharedPrefsBackedKeyChain> keyChainProvider,
    Provider<Context> applicationContextProvider)
  {
    return new ConcealModule_ProvideConcealEncryptionManagerFactory(module,
      loggerProvider,
      keyChainProvider,
      applicationContextProvider
    );
  }

  /**
   * Can be called directly with ready-made values, bypassing the providers; the null check still
   * applies.
   */
  public static ConcealEncryptionManager proxyProvideConcealEncryptionManager(ConcealModule instance,
    Logger logger,
    SharedPrefsBackedKeyChain keyChain,
    Context applicationContext)
  {
    // A null from the module throws NullPointerException with this message instead of returning
    // null.
    return Preconditions.checkNotNull(instance.provideConcealEncryptionManager(logger, keyChain, applicationContext),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
