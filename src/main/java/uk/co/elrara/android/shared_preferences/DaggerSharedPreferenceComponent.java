/*
 * A Dagger component that wires key-value stores backed by shared preferences, in plain,
 * encrypted, lenient and forgetful forms, plus the shared logger and encryption manager. The
 * Builder gathers four modules: the store and serialisation modules are required, and the
 * encryption manager and conceal modules fall back to no-argument instances. initialize creates
 * one provider per binding in dependency order. Each provider is wrapped in DoubleCheck, so a
 * binding is built at most once for each component and the same instance is handed to every
 * dependent. Nothing is built until an accessor's get() first asks for it.
 */
package uk.co.elrara.android.shared_preferences;

import android.content.Context;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.CryptoConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.elrara.android.boilerplate.utils.log.Logger;
import uk.co.elrara.android.shared_preferences.encryption.manager.EncryptionManager;
import uk.co.elrara.android.shared_preferences.encryption.manager.EncryptionManagerModule;
import uk.co.elrara.android.shared_preferences.encryption.manager.EncryptionManagerModule_ProvideDefaultEncryptionManagerFactory;
import uk.co.elrara.android.shared_preferences.encryption.manager.conceal.ConcealEncryptionManager;
import uk.co.elrara.android.shared_preferences.encryption.manager.conceal.ConcealModule;
import uk.co.elrara.android.shared_preferences.encryption.manager.conceal.ConcealModule_ProvideConcealEncryptionManagerFactory;
import uk.co.elrara.android.shared_preferences.encryption.manager.conceal.ConcealModule_ProvideCryptoConfigFactory;
import uk.co.elrara.android.shared_preferences.encryption.manager.conceal.ConcealModule_ProvideKeyChainFactory;
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueStore;
import uk.co.elrara.android.shared_preferences.persistence.preferences.EncryptedSharedPreferenceStore;
import uk.co.elrara.android.shared_preferences.persistence.preferences.ForgetfulEncryptedStore;
import uk.co.elrara.android.shared_preferences.persistence.preferences.LenientEncryptedStore;
import uk.co.elrara.android.shared_preferences.persistence.preferences.SharedPreferenceStore;
import uk.co.elrara.android.shared_preferences.persistence.preferences.StoreModule;
import uk.co.elrara.android.shared_preferences.persistence.preferences.StoreModule_ProvideContextFactory;
import uk.co.elrara.android.shared_preferences.persistence.preferences.StoreModule_ProvideEncryptedSharedPreferenceStoreFactory;
import uk.co.elrara.android.shared_preferences.persistence.preferences.StoreModule_ProvideEncryptedStoreFactory;
import uk.co.elrara.android.shared_preferences.persistence.preferences.StoreModule_ProvideForgetfulEncryptedStoreFactory;
import uk.co.elrara.android.shared_preferences.persistence.preferences.StoreModule_ProvideForgetfulStoreFactory;
import uk.co.elrara.android.shared_preferences.persistence.preferences.StoreModule_ProvideLenientEncryptedStoreFactory;
import uk.co.elrara.android.shared_preferences.persistence.preferences.StoreModule_ProvideLenientStoreFactory;
import uk.co.elrara.android.shared_preferences.persistence.preferences.StoreModule_ProvideLoggerFactory;
import uk.co.elrara.android.shared_preferences.persistence.preferences.StoreModule_ProvideSharedPreferenceStoreFactory;
import uk.co.elrara.android.shared_preferences.persistence.preferences.StoreModule_ProvideStoreFactory;
import uk.co.elrara.android.shared_preferences.persistence.serialisation.SerialisationModule;
import uk.co.elrara.android.shared_preferences.persistence.serialisation.SerialisationModule_ProvideBase64SerialiserFactory;
import uk.co.elrara.android.shared_preferences.persistence.serialisation.SerialisationModule_ProvideCustomSerialiserFactory;
import uk.co.elrara.android.shared_preferences.persistence.serialisation.Serialiser;

public final class DaggerSharedPreferenceComponent implements SharedPreferenceComponent {
  /**
   * This one logger instance is passed to the Base64 serialiser, the stores and the encryption
   * managers.
   */
  private Provider<Logger> provideLoggerProvider;

  private Provider<Serialiser> provideBase64SerialiserProvider;

  private Provider<Serialiser> provideCustomSerialiserProvider;

  /**
   * The plain store is also a dependency of the lenient store, which therefore wraps this same
   * instance.
   */
  private Provider<SharedPreferenceStore> provideSharedPreferenceStoreProvider;

  private Provider<KeyValueStore> provideStoreProvider;

  private Provider<CryptoConfig> provideCryptoConfigProvider;

  private Provider<Context> provideContextProvider;

  private Provider<SharedPrefsBackedKeyChain> provideKeyChainProvider;

  private Provider<ConcealEncryptionManager> provideConcealEncryptionManagerProvider;

  /**
   * This instance is the one keyStoreManager() returns, and the encrypted shared-preference store
   * uses it too.
   */
  private Provider<EncryptionManager> provideDefaultEncryptionManagerProvider;

  private Provider<EncryptedSharedPreferenceStore> provideEncryptedSharedPreferenceStoreProvider;

  private Provider<KeyValueStore> provideEncryptedStoreProvider;

  private Provider<LenientEncryptedStore> provideLenientEncryptedStoreProvider;

  private Provider<KeyValueStore> provideLenientStoreProvider;

  private Provider<ForgetfulEncryptedStore> provideForgetfulEncryptedStoreProvider;

  private Provider<KeyValueStore> provideForgetfulStoreProvider;

  /**
   * Only Builder.build calls this, after it has checked or defaulted the modules.
   */
  private DaggerSharedPreferenceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters. Each factory receives provider fields that were assigned above it, and a
   * field assigned later would still be null when passed in.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck memoizes the factory, so every later get() returns the first instance, even when
    // called from several threads.
    this.provideLoggerProvider = DoubleCheck.provider(StoreModule_ProvideLoggerFactory.create(builder.storeModule));
    this.provideBase64SerialiserProvider = DoubleCheck.provider(SerialisationModule_ProvideBase64SerialiserFactory.create(builder.serialisationModule, provideLoggerProvider));
    // Unlike the Base64 serialiser, the custom serialiser is built without the logger.
    this.provideCustomSerialiserProvider = DoubleCheck.provider(SerialisationModule_ProvideCustomSerialiserFactory.create(builder.serialisationModule));
    // The plain and the encrypted shared-preference stores share both serialisers.
    this.provideSharedPreferenceStoreProvider = DoubleCheck.provider(StoreModule_ProvideSharedPreferenceStoreFactory.create(builder.storeModule, provideBase64SerialiserProvider, provideCustomSerialiserProvider, provideLoggerProvider));
    this.provideStoreProvider = DoubleCheck.provider(StoreModule_ProvideStoreFactory.create(builder.storeModule, provideSharedPreferenceStoreProvider));
    this.provideCryptoConfigProvider = DoubleCheck.provider(ConcealModule_ProvideCryptoConfigFactory.create(builder.concealModule));
    this.provideContextProvider = DoubleCheck.provider(StoreModule_ProvideContextFactory.create(builder.storeModule));
    // The key chain takes the crypto config from ConcealModule and the Context from StoreModule,
    // so both modules must be able to supply it.
    this.provideKeyChainProvider = DoubleCheck.provider(ConcealModule_ProvideKeyChainFactory.create(builder.concealModule, provideCryptoConfigProvider, provideContextProvider));
    this.provideConcealEncryptionManagerProvider = DoubleCheck.provider(ConcealModule_ProvideConcealEncryptionManagerFactory.create(builder.concealModule, provideLoggerProvider, provideKeyChainProvider, provideContextProvider));
    // The default manager is built from the Conceal manager, so asking for it also builds the
    // crypto config, the Context and the key chain.
    this.provideDefaultEncryptionManagerProvider = DoubleCheck.provider(EncryptionManagerModule_ProvideDefaultEncryptionManagerFactory.create(builder.encryptionManagerModule, provideConcealEncryptionManagerProvider, provideLoggerProvider));
    this.provideEncryptedSharedPreferenceStoreProvider = DoubleCheck.provider(StoreModule_ProvideEncryptedSharedPreferenceStoreFactory.create(builder.storeModule, provideBase64SerialiserProvider, provideCustomSerialiserProvider, provideDefaultEncryptionManagerProvider, provideLoggerProvider));
    this.provideEncryptedStoreProvider = DoubleCheck.provider(StoreModule_ProvideEncryptedStoreFactory.create(builder.storeModule, provideEncryptedSharedPreferenceStoreProvider));
    // The lenient store receives the same plain and encrypted store instances that store() and
    // encryptedStore() expose.
    this.provideLenientEncryptedStoreProvider = DoubleCheck.provider(StoreModule_ProvideLenientEncryptedStoreFactory.create(builder.storeModule, provideSharedPreferenceStoreProvider, provideEncryptedSharedPreferenceStoreProvider, provideLoggerProvider));
    this.provideLenientStoreProvider = DoubleCheck.provider(StoreModule_ProvideLenientStoreFactory.create(builder.storeModule, provideLenientEncryptedStoreProvider));
    // The forgetful store shares the encrypted store instance with encryptedStore() and
    // lenientStore().
    this.provideForgetfulEncryptedStoreProvider = DoubleCheck.provider(StoreModule_ProvideForgetfulEncryptedStoreFactory.create(builder.storeModule, provideEncryptedSharedPreferenceStoreProvider, provideLoggerProvider));
    this.provideForgetfulStoreProvider = DoubleCheck.provider(StoreModule_ProvideForgetfulStoreFactory.create(builder.storeModule, provideForgetfulEncryptedStoreProvider));
  }

  /**
   * The first call builds the logger, both serialisers and the plain store, and every later call
   * returns the same object.
   */
  @Override
  public KeyValueStore store() {
    return provideStoreProvider.get();
  }

  @Override
  public KeyValueStore encryptedStore() {
    // The first call also builds the whole encryption chain, from the crypto config up to the
    // default encryption manager.
    return provideEncryptedStoreProvider.get();
  }

  @Override
  public KeyValueStore lenientStore() {
    return provideLenientStoreProvider.get();
  }

  @Override
  public KeyValueStore forgetfulStore() {
    return provideForgetfulStoreProvider.get();
  }

  /**
   * This returns the same manager instance that encrypts values for the encrypted, lenient and
   * forgetful stores.
   */
  @Override
  public EncryptionManager keyStoreManager() {
    return provideDefaultEncryptionManagerProvider.get();
  }

  @Override
  public Logger logger() {
    return provideLoggerProvider.get();
  }

  public static final class Builder {
    private StoreModule storeModule;

    private SerialisationModule serialisationModule;

    private EncryptionManagerModule encryptionManagerModule;

    private ConcealModule concealModule;

    private Builder() {
    }

    /**
     * Calling builder().build() without storeModule throws IllegalStateException naming
     * StoreModule's canonical class name, and serialisationModule is checked the same way. The two
     * optional modules are created here only if they were not set.
     */
    public SharedPreferenceComponent build() {
      if (storeModule == null) {
        throw new IllegalStateException(StoreModule.class.getCanonicalName() + " must be set");
      }
      if (serialisationModule == null) {
        throw new IllegalStateException(SerialisationModule.class.getCanonicalName() + " must be set");
      }
      if (encryptionManagerModule == null) {
        this.encryptionManagerModule = new EncryptionManagerModule();
      }
      if (concealModule == null) {
        this.concealModule = new ConcealModule();
      }
      return new DaggerSharedPreferenceComponent(this);
    }

    /**
     * A null module throws NullPointerException from checkNotNull, so null can't clear a module;
     * calling this again replaces the earlier module.
     */
    public Builder storeModule(StoreModule storeModule) {
      this.storeModule = Preconditions.checkNotNull(storeModule);
      return this;
    }


    public Builder serialisationModule(SerialisationModule serialisationModule) {
      this.serialisationModule = Preconditions.checkNotNull(serialisationModule);
      return this;
    }


    public Builder encryptionManagerModule(EncryptionManagerModule encryptionManagerModule) {
      this.encryptionManagerModule = Preconditions.checkNotNull(encryptionManagerModule);
      return this;
    }


    public Builder concealModule(ConcealModule concealModule) {
      this.concealModule = Preconditions.checkNotNull(concealModule);
      return this;
    }
  }
}
