/*
 * Chooses which store an entry gets from its factory: plain text or encrypted.
 */
package uk.co.elrara.android.shared_preferences.utils

enum class StoreMode { PLAIN_TEXT, ENCRYPTED }
