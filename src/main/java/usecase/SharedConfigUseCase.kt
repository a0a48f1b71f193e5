package usecase

import configmodel.RemoteConfig

/** The registration form's shared config (GetSharedConfigUseCase); null when the fetch failed. */
interface SharedConfigUseCase {
    suspend operator fun invoke(): RemoteConfig?
}
