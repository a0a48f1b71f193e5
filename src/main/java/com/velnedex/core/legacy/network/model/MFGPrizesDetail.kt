/*
 * Declares an empty class with no properties and no behaviour.
 */
package com.velnedex.core.legacy.network.model

class MFGPrizesDetail
