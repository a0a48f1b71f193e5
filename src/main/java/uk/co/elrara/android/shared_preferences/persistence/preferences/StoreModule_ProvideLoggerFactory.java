/*
 * Supplies a Logger from the module's provideLogger, which takes no dependencies, so the factory
 * holds only the module.
 */
package uk.co.elrara.android.shared_preferences.persistence.preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.elrara.android.boilerplate.utils.log.Logger;

public final class StoreModule_ProvideLoggerFactory
  implements Provider<Logger>
{
  private final StoreModule module;

  public StoreModule_ProvideLoggerFactory(StoreModule module)
  {
    this.module = module;
  }

  @Override
  public Logger get()
  {
    return provideInstance(module);
  }

  public static Logger provideInstance(StoreModule module)
  {
    return proxyProvideLogger(module);
  }

  public static StoreModule_ProvideLoggerFactory create(StoreModule module)
  {
    return new StoreModule_ProvideLoggerFactory(module);
  }

  public static Logger proxyProvideLogger(StoreModule instance)
  {
    // Each get() calls provideLogger again. A null return throws NullPointerException with this
    // message rather than reaching the callers that receive the Logger.
    return Preconditions.checkNotNull(instance.provideLogger(),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
