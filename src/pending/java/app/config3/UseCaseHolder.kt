package app.config3

import app.cookieconsent.provider.CookieConsentProvider
import app.galvolix.ObserveGalvoLixProvider
import email.IsEmailVerifiedUseCase
import keepalive.KeepAliveUseCase
import soldavan.SoldaVanConfigurationUseCase
import logout.LogoutUseCase
import member.MemberCall
import login.ObserveLoggedInStatusUseCase
import session.ObserveSessionDataUseCase
import storageclear.StorageClearUseCase

/**
 * Holds use case references as public read-only properties so they pass as one argument; it adds
 * no logic of its own.
 */
internal class UseCaseHolder(
    val observeSessionDataUseCase: ObserveSessionDataUseCase,
    val keepAliveUseCase: KeepAliveUseCase,
    val logoutUseCase: LogoutUseCase,
    val cookieConsentProvider: CookieConsentProvider,
    val observeLoggedInStatusUserCase: ObserveLoggedInStatusUseCase,
    val memberCall: MemberCall,
    val storageClearUseCase: StorageClearUseCase,
    val isEmailVerifiedUseCase: IsEmailVerifiedUseCase,
    val soldaVanConfigurationUseCase: SoldaVanConfigurationUseCase,
    val observeGalvoLixProvider: ObserveGalvoLixProvider
)
