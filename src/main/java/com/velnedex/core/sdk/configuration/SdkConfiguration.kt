/*
 * Supplies the SDK's active environment, environment catalogue, trackers and resource provider.
 */
package com.velnedex.core.sdk.configuration

import com.velnedex.core.data.models.IResourceProvider
import com.velnedex.core.tracking.acquisition.BaseAcquisitionTracker
import com.velnedex.core.tracking.acquisition.UrlTracker

interface SdkConfiguration {
    fun environment(): Environment
    fun environments(): IEnvironment
    fun acquisitionTracker(): BaseAcquisitionTracker.ExternalTracker
    fun urlTracker(): UrlTracker
    fun resourceProvider(): IResourceProvider
    /**
     * Callers invoke the returned function to get a member id, which may be null.
     */
    fun memberIdProvider(): () -> Int?
}
