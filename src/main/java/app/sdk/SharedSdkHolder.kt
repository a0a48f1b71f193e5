/*
 * Holds a single SharedSdk instance as a public read-only property.
 */
package app.sdk

import sdk.SharedSdk

class SharedSdkHolder(val sharedSdk: SharedSdk)
