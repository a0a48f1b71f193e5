/*
 * Supplies an EncryptionManager by passing a ConcealEncryptionManager and a Logger into the
 * module's provideDefaultEncryptionManager method. get() forwards its stored providers to the
 * static provideInstance. That method resolves each provider and hands the plain values to
 * proxyProvideDefaultEncryptionManager, so every get() resolves both providers again. Unlike the
 * other factories here, the module's result is returned without a null check, so a null from the
 * module reaches the caller.
 */
package uk.co.elrara.android.shared_preferences.encryption.manager;

import javax.inject.Provider;

import uk.co.elrara.android.boilerplate.utils.log.Logger;
import uk.co.elrara.android.shared_preferences.encryption.manager.conceal.ConcealEncryptionManager;

public final class EncryptionManagerModule_ProvideDefaultEncryptionManagerFactory
  implements Provider<EncryptionManager>
{
  private final EncryptionManagerModule module;
  private final Provider<ConcealEncryptionManager> concealEncryptionManagerProvider;
  private final Provider<Logger> loggerProvider;

  public EncryptionManagerModule_ProvideDefaultEncryptionManagerFactory(
    EncryptionManagerModule module,
    Provider<ConcealEncryptionManager> concealEncryptionManagerProvider,
    Provider<Logger> loggerProvider)
  {
    this.module = module;
    this.concealEncryptionManagerProvider = concealEncryptionManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public EncryptionManager get()
  {
    return provideInstance(
      module,
      concealEncryptionManagerProvider,
      loggerProvider
    );
  }

  /**
   * Java evaluates arguments left to right, so the conceal provider is resolved before the logger
   * provider; if the first one throws, the logger is never resolved.
   */
  public static EncryptionManager provideInstance(
    EncryptionManagerModule module,
    Provider<ConcealEncryptionManager> concealEncryptionManagerProvider,
    Provider<Logger> loggerProvider)
  {
    return proxyProvideDefaultEncryptionManager(
      module,
      concealEncryptionManagerProvider.get(),
      loggerProvider.get()
    );
  }

  /**
   * Builds the same factory as the constructor does; neither one resolves any provider.
   */
  public static EncryptionManagerModule_ProvideDefaultEncryptionManagerFactory create(
    EncryptionManagerModule module,
    Provider<ConcealEncryptionManager> concealEncryptionManagerProvider,
    Provider<Logger> loggerProvider)
  {
    return new EncryptionManagerModule_ProvideDefaultEncryptionManagerFactory(
      module,
      concealEncryptionManagerProvider,
      loggerProvider
    );
  }

  public static EncryptionManager proxyProvideDefaultEncryptionManager(
    EncryptionManagerModule instance,
    ConcealEncryptionManager concealEncryptionManager,
    Logger logger)
  {
    return instance.provideDefaultEncryptionManager(concealEncryptionManager, logger);
  }
}
