package login.session

/**
 * Holds a single LoginStorage instance as one public property.
 */
class LoginStorageHolder(val loginStorage: LoginStorage)
