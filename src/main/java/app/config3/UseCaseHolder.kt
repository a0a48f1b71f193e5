/*
 * Gathers ten session, logout, consent, login, member, storage, configuration and state
 * dependencies into one constructor-filled object. Several are imported under aliases, so a
 * property's declared type can differ from what its name suggests. For example, keepAliveUseCase
 * is a SuspendFetcher and storageClearUseCase is a CacheOperation.
 */
package app.config3

import consent.CookieConsentProvider
import state.source.StateSource as ObserveGalvoLixProvider
import login.session.LoginStorageHolder
import app.coroutines2.SuspendFetcher as KeepAliveUseCase
import soldavan.SoldaVanConfigurationUseCase
import logout.LogoutUseCase
import domain.MemberCall
import login.ObserveLoggedInStatusUseCase
import com.velnedex.ballybet.features.account.domain.usecases.session.ObserveSessionDataUseCase
import app.galvolix.cache.CacheOperation as StorageClearUseCase

class UseCaseHolder(
    val observeSessionDataUseCase: ObserveSessionDataUseCase,
    val keepAliveUseCase: KeepAliveUseCase,
    val logoutUseCase: LogoutUseCase,
    val cookieConsentProvider: CookieConsentProvider,
    val observeLoggedInStatusUseCase: ObserveLoggedInStatusUseCase,
    val memberCall: MemberCall,
    val storageClearUseCase: StorageClearUseCase,
    val isEmailVerifiedUseCase: LoginStorageHolder,
    val soldaVanConfigurationUseCase: SoldaVanConfigurationUseCase,
    val observeGalvoLixProvider: ObserveGalvoLixProvider
)
