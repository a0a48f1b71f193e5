package uk.co.elrara.android.shared_preferences.persistence.preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

/**
 * Supplies a Context from StoreModule with no inputs. Each get() calls provideContext again.
 */
public final class StoreModule_ProvideContextFactory
  implements Provider<Context>
{
  private final StoreModule module;

  public StoreModule_ProvideContextFactory(StoreModule module)
  {
    this.module = module;
  }

  @Override
  public Context get()
  {
    return provideInstance(module);
  }

  public static Context provideInstance(StoreModule module)
  {
    return proxyProvideContext(module);
  }

  public static StoreModule_ProvideContextFactory create(StoreModule module)
  {
    return new StoreModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(StoreModule instance)
  {
    // A null context throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideContext(),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
