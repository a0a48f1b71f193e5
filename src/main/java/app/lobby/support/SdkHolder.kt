/*
 * Holds one SharedSdk instance, exposed through the read-only sharedSdk property.
 */
package app.lobby.support

import sdk.SharedSdk

class SdkHolder(val sharedSdk: SharedSdk)
