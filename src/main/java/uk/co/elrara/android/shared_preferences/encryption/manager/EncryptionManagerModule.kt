/*
 * Binds the EncryptionManager interface to the Conceal implementation, so every consumer gets the
 * ConcealEncryptionManager passed in.
 */
package uk.co.elrara.android.shared_preferences.encryption.manager

import uk.co.elrara.android.boilerplate.utils.log.Logger
import uk.co.elrara.android.shared_preferences.encryption.manager.conceal.ConcealEncryptionManager

class EncryptionManagerModule {
    fun provideDefaultEncryptionManager(concealEncryptionManager: ConcealEncryptionManager, logger: Logger): EncryptionManager =
        concealEncryptionManager
}
