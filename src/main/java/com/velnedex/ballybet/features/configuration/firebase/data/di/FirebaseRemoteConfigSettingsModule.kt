/*
 * Supplies Remote Config settings through Dagger with a minimum fetch interval of 3600 seconds, so
 * a fetch within an hour of the last one may reuse cached values.
 */
package com.velnedex.ballybet.features.configuration.firebase.data.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import dagger.Module
import dagger.Provides

@Module
internal class FirebaseRemoteConfigSettingsModule {

    @Provides
    fun provideRemoteConfigSettings(): FirebaseRemoteConfigSettings {
        return remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
    }
}
