/*
 * Wraps the portal API in one app-wide object that login, lobby, jackpot, payment and content code
 * call. Most overrides pass straight through to the current api instance. The login flows add
 * three things: endpoint selection, saving the response and cleanup. Each login call goes through
 * a getApi* helper, which picks the venture-scoped endpoint when the environment requires it. The
 * result then goes through flatMapLoginResponse, which syncs game data, stores the marketing
 * suppression flag and writes member details to SharedPreferenceManager; clearLoginData undoes
 * that state. A subscription made at init replaces the api instance when the reset-app preference
 * is raised.
 */
package com.velnedex.core.api

import com.velnedex.core.api.errors.ResponseError
import com.velnedex.core.data.models.enums.Ventures
import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.helpers.GlobalAppRefreshHelper
import com.velnedex.core.legacy.lobby.casino.isValidAvailability
import com.velnedex.core.legacy.lobby.casino.model.DynamicDFGConfiguration
import com.velnedex.core.legacy.lobby.casino.model.RemoteLobbyConfiguration
import com.velnedex.core.legacy.lobby.casino.model.VideoBannerConfiguration
import com.velnedex.core.legacy.network.api.NetworkCookieManager
import com.velnedex.core.legacy.network.model.AllWinnerStreamData
import com.velnedex.core.legacy.network.model.BalanceResponse
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameDetails
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.CasinoOffersResponse
import com.velnedex.core.legacy.network.model.CasinoPromotionsResponse
import com.velnedex.core.legacy.network.model.CommunityJackpotHandShakeEvent
import com.velnedex.core.legacy.network.model.CommunityProgressiveJackpot
import com.velnedex.core.legacy.network.model.Content
import com.velnedex.core.legacy.network.model.DynamicDFGamesList
import com.velnedex.core.legacy.network.model.FingerprintTokenAuthRequest
import com.velnedex.core.legacy.network.model.FingerprintTokenResponse
import com.velnedex.core.legacy.network.model.FooterContent
import com.velnedex.core.legacy.network.model.GameConfig
import com.velnedex.core.legacy.network.model.GamesAvailabilityResponse
import com.velnedex.core.legacy.network.model.GatekeeperLoginResponse
import com.velnedex.core.legacy.network.model.GdprReconsent
import com.velnedex.core.legacy.network.model.GeoComplyGeoLocateRequestBody
import com.velnedex.core.legacy.network.model.GeoComplyGeoLocateResponse
import com.velnedex.core.legacy.network.model.GeoComplyLicenceResponse
import com.velnedex.core.legacy.network.model.GeoLocationConfiguration
import com.velnedex.core.legacy.network.model.ImageManifest
import com.velnedex.core.legacy.network.model.JackpotResponse
import com.velnedex.core.legacy.network.model.LoginRequest
import com.velnedex.core.legacy.network.model.LoginVerifyAnswerRequest
import com.velnedex.core.legacy.network.model.LoginVerifyOTPRequest
import com.velnedex.core.legacy.network.model.MarketingSuppression
import com.velnedex.core.legacy.network.model.MegaMoolahJackpot
import com.velnedex.core.legacy.network.model.OnboardingInduction
import com.velnedex.core.legacy.network.model.PaymentAccountsResponse
import com.velnedex.core.legacy.network.model.PersonalisationBucket
import com.velnedex.core.legacy.network.model.ProgressiveJackpot
import com.velnedex.core.legacy.network.model.ProgressiveResponse
import com.velnedex.core.legacy.network.model.QuickDepositRequest
import com.velnedex.core.legacy.network.model.QuickDepositResponse
import com.velnedex.core.legacy.network.model.RealityCheckAckRequest
import com.velnedex.core.legacy.network.model.RealityCheckAckResponse
import com.velnedex.core.legacy.network.model.RealityCheckResponse
import com.velnedex.core.legacy.network.model.ResendOTPRequest
import com.velnedex.core.legacy.network.model.ServerTimeResponse
import com.velnedex.core.legacy.network.model.SessionCheck
import com.velnedex.core.legacy.network.model.VersionFileResponse
import com.velnedex.core.legacy.network.model.WinnerDetails
import com.velnedex.core.legacy.network.model.categories.Category
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.preferences.SharedPreferencesHelper
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.service.Xmpp
import com.velnedex.core.utils.EncryptionUtils
import com.velnedex.core.utils.UrlUtils
import com.velnedex.core.utils.VentureUtils
import com.velnedex.core.utils.rx.mapOptional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import retrofit2.Call
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.subscribeOnIo

object DefaultApiManager : PortalApi, ApiManager {

  /**
   * Declaration order is significant: saveResponse maps the response's 1-based memberCurrencyId
   * onto these constants by position, so id 1 is GBP, 2 is EUR and 3 is USD. Reordering or
   * inserting constants changes which currency name gets stored.
   */
  enum class Currencies {
    GBP,
    EUR,
    USD
  }

  /**
   * A var so the init subscription can swap in a rebuilt instance after a reset. Every method
   * reads it at call time, so calls made after the reset use the new instance. A Single that was
   * already built keeps the old one.
   */
  private var api = ApiProvider.portalApi
  /**
   * Resolved once, when the object is first initialised. It is the venture argument that every
   * venture-scoped login endpoint receives while requiresGatekeeperEndpoints() is true.
   */
  private val ventureName = VentureUtils.findGatekeeperName()
  /**
   * Holds the reset-app subscription created in init for the life of the object.
   */
  private var disposable: Disposable

  /**
   * The constructor side effect means the first access to DefaultApiManager also starts listening
   * for the reset-app preference.
   */
  init {
    // mapOptional is given false as its fallback, and the filter passes only true values, so the
    // reset branch runs only when the flag is actually set.
    disposable = SharedPreferenceManager.resetApp.observe()
      .mapOptional(false)
      .filter { it }
      .subscribe {
        // Rebuild the provider first and then re-read portalApi, so the field points at the fresh
        // instance before the app refresh triggers new requests.
        ApiProvider.resetPortalApi()
        api = ApiProvider.portalApi
        GlobalAppRefreshHelper.refreshApp()
        // Dropping the flag after handling it means the reset is not performed again for the same
        // request.
        SharedPreferenceManager.resetApp.drop()
      }
  }

  /**
   * Each override from here down to getSessionCheck forwards its call to the current api instance.
   * getImageManifestFile is the one exception: it first passes the URL through
   * UrlUtils.resolveManifestURL.
   */
  override fun getCasinoGames(categoryId: String, deviceType: String): Single<List<CasinoGameSection>> =
    api.getCasinoGames(categoryId, deviceType)

  override fun getCustomCasinoGames(customUrl: String): Single<List<CasinoGameSection>> =
    api.getCustomCasinoGames(customUrl)

  override fun getPersonalGames(id: Int, deviceType: String): Single<List<CasinoGame>> =
    api.getPersonalGames(id, deviceType)

  override fun getCasinoGameInfoByName(gameName: String): Single<CasinoGameDetails> =
    api.getCasinoGameInfoByName(gameName)

  override fun getCustomCasinoGameInfoByName(customUrl: String): Single<CasinoGameDetails> =
    api.getCustomCasinoGameInfoByName(customUrl)

  override fun getGameConfig(gameName: String): Single<GameConfig?> = api.getGameConfig(gameName)

  override fun login(request: LoginRequest): Single<GatekeeperLoginResponse> = api.login(request)

  override fun getMember(): Single<GatekeeperLoginResponse> = api.getMember()

  override fun logout(): Completable = api.logout()

  override fun generateFingerprintToken(request: LoginRequest): Single<FingerprintTokenResponse> =
    api.generateFingerprintToken(request)

  override fun authenticateToken(fingerprintIdToken: FingerprintTokenAuthRequest): Single<GatekeeperLoginResponse> =
    api.authenticateToken(fingerprintIdToken)

  override fun getPromotionsPersonalisation(): Single<PersonalisationBucket> = api.getPromotionsPersonalisation()

  override fun getPromotions(): Single<CasinoPromotionsResponse> = api.getPromotions()

  override fun getVersionFile(): Single<VersionFileResponse> = api.getVersionFile()

  override fun getSecurityToken(fullUrl: String): Single<ResponseBody> = api.getSecurityToken(fullUrl)

  override fun callResendEmail(url: String): Single<ResponseBody> = api.callResendEmail(url)

  override fun getPaymentAccounts(
    fullURL: String,
    id: Int
  ): Call<PaymentAccountsResponse> = api.getPaymentAccounts(fullURL, id)

  override fun doQuickDeposit(
    fullURL: String,
    request: QuickDepositRequest,
    id: Int
  ): Call<QuickDepositResponse> = api.doQuickDeposit(fullURL, request, id)

  override fun getQuickDepositPoll(
    fullURL: String,
    id: Int,
    accountType: String
  ): Call<QuickDepositResponse> = api.getQuickDepositPoll(fullURL, id)

  override fun getBalance(id: Int, index: Int): Call<BalanceResponse> = api.getBalance(id)

  override fun getRealityCheckInfo(id: Int, request: Int): Single<RealityCheckResponse> = api.getRealityCheckInfo(id, request)

  override fun gdprReconsent(): Single<GdprReconsent> = api.gdprReconsent()

  override fun getContent(): Single<Content> = api.getContent()

  override fun getProgressiveJackpot(): Single<ProgressiveJackpot> = api.getProgressiveJackpot()

  override fun getProgressiveCommunityJackpot(id: Int): Single<CommunityProgressiveJackpot> =
    api.getProgressiveCommunityJackpot(id)

  override fun getGameProgressive(fullURL: String): Single<ProgressiveResponse> = api.getGameProgressive(fullURL)

  override fun getSiteWideJackpot(
    partnerId: String,
    event: String,
    gameSkin: String,
    playMode: String
  ): Single<CommunityJackpotHandShakeEvent> = api.getSiteWideJackpot(partnerId, event, gameSkin, playMode)

  override fun getBingoWinnersData(streamId: String): Single<AllWinnerStreamData> = api.getBingoWinnersData(streamId)

  override fun getProgressiveBlueprintJackpot(
    currency: String,
    siteId: String
  ): Single<JackpotResponse> = api.getProgressiveBlueprintJackpot(currency, siteId)

  override fun getProgressiveRedTigerJackpot(currency: String): Single<JackpotResponse> =
    api.getProgressiveRedTigerJackpot(currency)

  override fun getProgressiveMegaMoolahJackpot(): Single<MegaMoolahJackpot> = api.getProgressiveMegaMoolahJackpot()

  override fun getFooterContent(): Single<FooterContent> = api.getFooterContent()

  override fun getLinksDictionary(): Single<Map<String, String>> = api.getLinksDictionary()

  override fun getLocalizableDictionary(): Single<Map<String, String>> = api.getLocalizableDictionary()

  override fun getGeolocationErrorDictionary(): Single<Map<String, String>> =
    api.getGeolocationErrorDictionary()

  override fun getImageManifestFile(fullURL: String): Single<ImageManifest> =
    api.getImageManifestFile(UrlUtils.resolveManifestURL(fullURL))

  override fun getGamesAvailability(id: Int): Single<GamesAvailabilityResponse> =
    api.getGamesAvailability(id)

  override fun getDfg(deviceType: String): Single<List<CasinoGameSection>> = api.getDfg(deviceType)

  override fun getGeoLocationConfiguration(fullURL: String): Single<GeoLocationConfiguration> =
    api.getGeoLocationConfiguration(fullURL)

  override fun getOnboardingInduction(fullURL: String): Single<OnboardingInduction> =
    api.getOnboardingInduction(fullURL)

  override fun getVideoBannerConfig(): Call<List<VideoBannerConfiguration>> = api.getVideoBannerConfig()

  override fun getDFGamesListAsync(netNovationEnabled: Int): Call<DynamicDFGamesList> =
    api.getDFGamesListAsync(netNovationEnabled)

  override fun getDFGWinner(gameSkin: String): Call<WinnerDetails> = api.getDFGWinner(gameSkin)

  override fun getRemoteLobbyBucketConfig(): Call<List<RemoteLobbyConfiguration>> =
    api.getRemoteLobbyBucketConfig()

  override fun getDynamicDFGConfig(): Call<DynamicDFGConfiguration> = api.getDynamicDFGConfig()

  override fun getCustomCategory(customCategoryUrl: String): Call<List<Category>> =
      api.getCustomCategory(customCategoryUrl)


  override fun loginVerifyAnswers(request: LoginVerifyAnswerRequest): Single<GatekeeperLoginResponse> =
      api.loginVerifyAnswers(request)

  override fun getServerTime(): Call<ServerTimeResponse> = api.getServerTime()

  override fun trackIncomeAccess(
    url: String,
    params: Map<String, Any>
  ): Single<ResponseBody> = api.trackIncomeAccess(url, params)

  override fun getTime(): Single<ServerTimeResponse> = api.getTime()

  override fun login(venture: String, request: LoginRequest): Single<GatekeeperLoginResponse> =
      api.login(venture, request)

  override fun generateFingerprintToken(venture: String, request: LoginRequest): Single<FingerprintTokenResponse> =
      api.generateFingerprintToken(venture, request)

  override fun loginVerifyAnswers(
    venture: String,
    request: LoginVerifyAnswerRequest
  ): Single<GatekeeperLoginResponse> =
      api.loginVerifyAnswers(venture, request)

  override fun loginVerifyOTP(request: LoginVerifyOTPRequest): Single<GatekeeperLoginResponse> =
      api.loginVerifyOTP(request)

  override fun loginVerifyOTP(venture: String, request: LoginVerifyOTPRequest): Single<GatekeeperLoginResponse> =
      api.loginVerifyOTP(venture, request)

  override fun loginResendOTP(request: ResendOTPRequest): Single<ResponseBody> =
      api.loginResendOTP(request)

  override fun loginResendOTP(venture: String, request: ResendOTPRequest): Single<ResponseBody> =
      api.loginResendOTP(venture, request)

  override fun authenticateToken(venture: String, fingerprintIdToken: FingerprintTokenAuthRequest): Single<GatekeeperLoginResponse> =
      api.authenticateToken(venture, fingerprintIdToken)

  override fun getGeoComplyLicence(): Single<GeoComplyLicenceResponse> = api.getGeoComplyLicence()

  override fun getGeoLocationStatus(requestBody: GeoComplyGeoLocateRequestBody): Single<GeoComplyGeoLocateResponse> =
      api.getGeoLocationStatus(requestBody)

  override fun getMember(venture: String): Single<GatekeeperLoginResponse> =
      api.getMember(venture)

  override fun getSessionCheck(): Single<SessionCheck> =
      api.getSessionCheck()


  /**
   * Compares the configured environment's name with a fixed string. When they match, every getApi*
   * helper below calls the overload that takes ventureName instead of the plain one, and
   * getSecurityToken picks a different path.
   */
  private fun requiresGatekeeperEndpoints(): Boolean =
      CoreApplication.configuration.environment().name == "PPC20"

  /**
   * Refreshes the session from the stored cookies or session. The member response is saved with
   * isSilentLogin = true, so uiLoginSuccess becomes false and the login counter does not change.
   * Any failure, whether from the request or from saving, clears login data (including cookies)
   * when clearOnError is set, and the error still reaches the subscriber.
   */
  override fun doSilentLogin(clearOnError: Boolean): Single<GatekeeperLoginResponse> {
    return getApiMember()
      .flatMap { response -> flatMapLoginResponse(response, true) }
      .doOnError { if (clearOnError) clearLoginData(true) }
  }

  private fun getApiMember() =
    if (requiresGatekeeperEndpoints()) api.getMember(ventureName) else api.getMember()

  /**
   * A strong-auth response (an error together with a verificationId and either an OTP challenge or
   * security questions) is returned without being saved. The caller must then complete
   * doLoginVerifyOTP or doLoginVerifyAnswers, and those save the final response.
   */
  override fun doGatekeeperLogin(username: String, password: String, captchaToken: String?): Single<GatekeeperLoginResponse> {
      return getApiLogin(LoginRequest(username, password, captchaToken)).flatMap { response ->
          if (!isStrongAuth(response)) {
              flatMapLoginResponse(response, false)
          } else {
              Single.just(response)
          }
      }
  }

  private fun getApiLogin(request: LoginRequest) =
      if (requiresGatekeeperEndpoints()) api.login(ventureName, request) else api.login(request)

  override fun doGenerateFingerprintToken(username: String, password: String): Single<FingerprintTokenResponse> {
      // doOnSuccess stores the token as a side effect and the response still reaches the caller
      // unchanged. A response with a null fingerprintIdToken saves nothing and leaves any earlier
      // stored token in place.
      return getApiGenerateFingerprintToken(LoginRequest(username, password)).doOnSuccess { response ->
          response.fingerprintIdToken?.let { fingerPrintIdToken ->
              SharedPreferenceManager.biometricToken.save(
                  EncryptionUtils.encrypt(
                      "fingerprint key",
                      fingerPrintIdToken
                  )
              )
          }
      }
  }

  /**
   * Same endpoint selection as getApiLogin, so biometric enrolment goes to the same login service
   * as the password login.
   */
  private fun getApiGenerateFingerprintToken(loginRequest: LoginRequest) =
      if (requiresGatekeeperEndpoints()) api.generateFingerprintToken(ventureName, loginRequest) else api.generateFingerprintToken(loginRequest)

  /**
   * Two stages. A response with a non-empty error that is not a strong-auth challenge becomes a
   * Single.error carrying the server's error strings. The second stage saves only plain successes;
   * strong-auth responses pass through unsaved, so the caller can continue with OTP or security
   * answers.
   */
  override fun doBiometricTokenAuthentication(biometricIdToken: String, captchaToken: String?): Single<GatekeeperLoginResponse> {
      return getApiAuthenticateToken(FingerprintTokenAuthRequest(biometricIdToken, captchaToken)).flatMap { response ->
          if (!response.error.isNullOrEmpty() && (!isStrongAuth(response))) {
              // Builds the exception through ApiProvider.generateException with a ResponseError.
              // If the error list were null the message would be "Error was null", but the
              // isNullOrEmpty check above means the list is non-empty whenever this line runs.
              Single.error(ApiProvider.generateException(null, null, false, true, 0, ResponseError(null, response.error?.toList() ?: listOf("Error was null"))))
          } else {
              Single.just(response)
          }
      }
          .flatMap {
              if (!isStrongAuth(it)) {
                  flatMapLoginResponse(it, false)
              } else {
                  Single.just(it)
              }
          }
  }

  private fun getApiAuthenticateToken(fingerprintIdToken: FingerprintTokenAuthRequest) =
      if (requiresGatekeeperEndpoints()) api.authenticateToken(ventureName, fingerprintIdToken)
      else api.authenticateToken(fingerprintIdToken)

  /**
   * Completes the security-question step. Unlike the first login, the result is always saved as a
   * non-silent login with no strong-auth check, so it counts towards the login counter.
   */
  override fun doLoginVerifyAnswers(request: LoginVerifyAnswerRequest): Single<GatekeeperLoginResponse> {
      return getApiLoginVerifyAnswers(request).flatMap { response -> flatMapLoginResponse(response, false) }
  }

  /**
   * Completes the OTP step. The result is saved the same way as after answering security
   * questions.
   */
  override fun doLoginVerifyOTP(request: LoginVerifyOTPRequest): Single<GatekeeperLoginResponse> {
      return getApiLoginVerifyOTP(request).flatMap { response -> flatMapLoginResponse(response, false) }
  }

  /**
   * Only re-requests the OTP. Nothing is saved, because the session is not established until
   * doLoginVerifyOTP succeeds.
   */
  override fun doResendOTP(request: ResendOTPRequest): Single<ResponseBody> {
      return getApiResendOTP(request)
  }

  private fun getApiLoginVerifyAnswers(loginVerifyAnswerRequest: LoginVerifyAnswerRequest) =
      if (requiresGatekeeperEndpoints()) api.loginVerifyAnswers(ventureName, loginVerifyAnswerRequest)
      else api.loginVerifyAnswers(loginVerifyAnswerRequest)

  private fun getApiLoginVerifyOTP(loginVerifyOTPRequest: LoginVerifyOTPRequest) =
      if (requiresGatekeeperEndpoints()) api.loginVerifyOTP(ventureName, loginVerifyOTPRequest)
      else api.loginVerifyOTP(loginVerifyOTPRequest)

  private fun getApiResendOTP(resendOTPRequest: ResendOTPRequest) =
      if (requiresGatekeeperEndpoints()) api.loginResendOTP(ventureName, resendOTPRequest) else api.loginResendOTP(resendOTPRequest)

  /**
   * All three conditions must hold. For example, error ["verify"], verificationId "v1", challenge
   * null and securityQuestions [q1] counts as strong auth, but the same response with a null
   * verificationId does not. An empty error list always makes this false.
   */
  override fun isStrongAuth(responseBody: GatekeeperLoginResponse): Boolean = !responseBody.error.isNullOrEmpty()
      && responseBody.verificationId != null && (isOtpAuthentication(responseBody) || isSSNAuthentication(responseBody))

  private fun isOtpAuthentication(response: GatekeeperLoginResponse) = response.challenge != null

  private fun isSSNAuthentication(response: GatekeeperLoginResponse) = !response.securityQuestions.isNullOrEmpty()

  /**
   * Any request failure resumes with MarketingSuppression(true), so an unreachable service treats
   * the user as suppressed rather than failing the login.
   */
  override fun getMarketingSuppression(memberId: String, thirdPartyGamingToken: String): Single<MarketingSuppression> {
    return api.getMarketingSuppression(memberId, thirdPartyGamingToken).onErrorResumeNext { Single.just(MarketingSuppression(true)) }
  }

  /**
   * Runs inside the caller's flatMap. The blockingGet below blocks whatever thread emits the login
   * response, so callers should subscribe off the main thread.
   */
  private fun flatMapLoginResponse(response: GatekeeperLoginResponse, isSilentLogin: Boolean): Single<GatekeeperLoginResponse> {
    // Game data sync starts before anything is saved. The availability sync runs later, at the end
    // of saveResponse, once memberId has been stored.
    GameDataStoreManager.sync()

    if (RemoteVentureConfigurationManager.isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_MARKETING_SUPPRESSION)) {
      // A null memberId is sent as "0" and a null gaming token as an empty string. Because
      // getMarketingSuppression already maps request errors to true, this catch only handles
      // exceptions thrown outside that fallback, and they produce false.
      val isUserSuppressed = try {
        getMarketingSuppression((response.memberId ?: 0).toString(),
          response.thirdPartyGamingToken ?: "").blockingGet().isUserMarketingSuppressed
      } catch (e: Exception) {
        false
      }
      // Skipped entirely when the feature is disabled, so the previously stored suppression value
      // stays in place until clearLoginData resets it to false.
      SharedPreferenceManager.isUserMarketingSuppressed.save(isUserSuppressed)
    }

    // Saving happens after the suppression lookup, and the unchanged response is re-emitted so
    // callers still receive the server's data.
    saveResponse(response, isSilentLogin)
    return Single.just(response)
  }

  private fun saveResponse(
    response: GatekeeperLoginResponse,
    isSilentLogin: Boolean
  ) {
    // Each field below is saved only when the response carries it. A null field leaves the
    // previously stored value untouched; it is not cleared.
    response.lastLoggedInMillis?.let {
      SharedPreferenceManager.lastLogged.save(it)
    }

    response.memberCurrencyId?.let { currencyId ->
      // Currency ids are 1-based
      val currency: Currencies? = if (currencyId.toInt() in 1..Currencies.values().size) {
        Currencies.values()[currencyId.toInt() - 1]
      } else {
        null
      }

      currency?.let {
        SharedPreferenceManager.currency.save(
          it.name
        )
      }
    }

    response.thirdPartyGamingToken?.let { gamingToken ->
      SharedPreferenceManager.gamingToken.save(gamingToken)
    }

    response.loginId?.let { loginId ->
      SharedPreferenceManager.loginId.save(loginId)
    }

    response.points?.let { points ->
      SharedPreferenceManager.points.save(points)
    }

    response.username?.let { username ->
      SharedPreferenceManager.username.save(username)
    }

    response.emailVerified?.let { emailVerified ->
      SharedPreferenceManager.emailVerified.save(emailVerified == "1")
    }

    response.memberId?.let { memberId ->
      if (!SharedPreferenceManager.memberId.exists()) {
        SharedPreferenceManager.loginStateUpdate.save(true)
      }
      SharedPreferenceManager.memberId.save(memberId)
    }
    // Runs after memberId has been saved, so the availability sync can see the current member.
    GameDataStoreManager.syncGamesAvailability()

    // This would only be true if we've entered the users details successfully
    SharedPreferenceManager.uiLoginSuccess.save(!isSilentLogin)

    // Only non-silent logins count towards the login counter
    if (!isSilentLogin) {
      val loginCounter = SharedPreferenceManager.memberId.get(0)
      SharedPreferencesHelper.incrementLoginCounter(loginCounter)
    }
  }

  /**
   * The order matters: memberId.exists() is checked before memberId is dropped further down, so
   * loginStateUpdate is set to false only when a member was actually logged in.
   */
  override fun clearLoginData(clearCookies: Boolean, clearBiometric: Boolean) {
    if (SharedPreferenceManager.memberId.exists()) {
      SharedPreferenceManager.loginStateUpdate.save(false)
    }
    SharedPreferenceManager.uiLoginSuccess.drop()
    SharedPreferenceManager.balance.drop()
    SharedPreferenceManager.memberId.drop()
    SharedPreferenceManager.points.drop()
    SharedPreferenceManager.username.drop()
    SharedPreferenceManager.gamingToken.drop()

    // Biometric enrolment survives an ordinary logout unless the caller asks for it to be removed,
    // so fingerprint login can still be offered afterwards.
    if (clearBiometric) {
      SharedPreferenceManager.biometricToken.drop()
      SharedPreferenceManager.fingerprintTokenCheckbox.drop()
    }

    // Written as false rather than dropped, so a read after logout sees an explicit not-suppressed
    // value.
    SharedPreferenceManager.isUserMarketingSuppressed.save(false)
    SharedPreferenceManager.totalDepositLimitAccepted.drop()
    SharedPreferenceManager.locationVerified.drop()

    // Clears game data, clears cookies as requested and stops the chat service. This tears down
    // what flatMapLoginResponse and the session set up.
    GameDataStoreManager.clear()
    NetworkCookieManager.clearCookies(clearCookies)
    Xmpp.stopService()
  }

  /**
   * With isCustom set, fills the configured template's {categoryId} and {deviceType} placeholders.
   * For example, id "12" and deviceType "phone" replace those two tokens. If there are no custom
   * properties or no template URL, it falls back to the standard endpoint.
   */
  fun getCasinoGames(
    id: String,
    deviceType: String,
    isCustom: Boolean
  ): Single<List<CasinoGameSection>> {
     return if (isCustom) {
      RemoteVentureConfigurationManager.customProperties?.customCategoryGamesUrl?.let { url ->
        api.getCustomCasinoGames(
          url.replace("{categoryId}",
            id).replace("{deviceType}", deviceType)
        )
      } ?: api.getCasinoGames(id, deviceType)
    } else {
      api.getCasinoGames(id, deviceType)
    }
  }

  /**
   * Same pattern as getCasinoGames: fills {gameName} in the custom template, or falls back to the
   * standard lookup when no template is configured.
   */
  fun getGameInfo(gameName: String, isCustom: Boolean = false): Single<CasinoGameDetails> {
    return if (isCustom) {
      RemoteVentureConfigurationManager.customProperties?.customGameInfoUrl?.let { url ->
        api.getCustomCasinoGameInfoByName(url.replace("{gameName}", gameName))
      } ?: api.getCasinoGameInfoByName(gameName)
    } else {
      api.getCasinoGameInfoByName(gameName)
    }
  }

  /**
   * Uses the stored memberId, with 0 as the default when nobody is logged in. These payment calls
   * return a Retrofit Call, which the caller must execute or enqueue.
   */
  fun doQuickDeposit(request: QuickDepositRequest): Call<QuickDepositResponse> {
    return api.doQuickDeposit(
      paymentsLobbyUrlBuilder("payments-lobby-service/quick-deposit-api/v1/deposit", null),
      request,
      SharedPreferenceManager.memberId.get(0)
    )
  }

  fun getPaymentAccounts(): Call<PaymentAccountsResponse> {
    return api.getPaymentAccounts(
      paymentsLobbyUrlBuilder("payments-lobby-service/quick-deposit-api/v1/details", null),
      SharedPreferenceManager.memberId.get(0)
    )
  }

  fun getQuickDepositPoll(transactionId: String): Call<QuickDepositResponse> {
    return api.getQuickDepositPoll(
      paymentsLobbyUrlBuilder("payments-lobby-service/quick-deposit-api/v1/transactionSummary", transactionId),
      SharedPreferenceManager.memberId.get(0)
    )
  }

  /**
   * The transaction id is appended only for the transaction-summary path, giving https, then the
   * paymentsUrl host, the path and "/id". The other paths ignore transactionId, which is why they
   * pass null.
   */
  private fun paymentsLobbyUrlBuilder(url: String, transactionId: String?): String {
    return "https://${CoreApplication.configuration.environment().paymentsUrl}/" +
      "$url${if (url == "payments-lobby-service/quick-deposit-api/v1/transactionSummary") "/$transactionId" else ""}"
  }

  fun getProgressive(gameName: String): Single<ProgressiveResponse> =
    api.getGameProgressive(progressiveGameUrlBuilder(gameName))

  fun getSecurityToken(): Single<ResponseBody> {
    // The Gatekeeper environment uses a different security-token path. Either one is appended to
    // portalUrl with no separator added.
    val securityTokenEndpoint = when (requiresGatekeeperEndpoints()) {
      true -> "SecurityToken.do"
      else -> "api/chat/security-token"
    }
    return api.getSecurityToken("${CoreApplication.configuration.environment().portalUrl}$securityTokenEndpoint")
  }

  /**
   * One venture gets a fixed "heart" path segment. Every other venture uses its website name from
   * VentureUtils, followed by "/gameKey/" and the game name.
   */
  private fun progressiveGameUrlBuilder(gameName: String): String {
    val progressiveUrl = CoreApplication.configuration.environment().progressiveUrl
    return when (VentureUtils.findVentureName1()) {
      Ventures.DOUBLEBUBBLEBINGO.ventureName1 -> "https://$progressiveUrl/heart/gameKey/" + gameName

      else -> "https://$progressiveUrl/" + VentureUtils.findVentureWebsiteName() + "/gameKey/" + gameName
    }
  }

  /**
   * Fire and forget: success is ignored and errors are only logged. The returned Disposable lets
   * the caller cancel the request. With no stored username, the path ends at "resendemail/" with
   * nothing after it.
   */
  fun callResendEmail(): Disposable {
    return api.callResendEmail("service/resendemail/" + SharedPreferenceManager.username.get(""))
      .subscribeOnIo(true)
      .subscribe({ }, { Boilerplate.logger.e(this, it) })
  }

  /**
   * Keeps a category only if at least one availability entry is valid, its first icon has a
   * non-blank pattern, and it has both an id and a title. A null availability list or null icons
   * drops the category. An empty input gives an empty ArrayList rather than an error.
   */
  override fun getCategories(): Single<List<Category>> =
    api.getCategories()
      .flatMapObservable { categories -> Observable.fromIterable(categories) }
      .filter { category ->
        category.availability?.any { a -> a.isValidAvailability() } ?: false
      }
      .filter { category ->
        category.icons?.firstOrNull()?.pattern?.isNotBlank() ?: false
      }
      .filter { category -> category.id != null && category.title != null }
      .toList()
      .map { list ->
        ArrayList<Category>().also { it.addAll(list) }
      }

  /**
   * For every message whose originType is "REWARD" (compared after upper-casing), each action's
   * link is prefixed with "/api/core-platform". addProperty edits the JsonObjects held by
   * offersResponse in place, so the list is collected only to wait for every action, and then the
   * original response is emitted with its links rewritten. When messages is null, the response
   * passes through unchanged.
   */
  override fun getOffers(messageTypes: String): Single<CasinoOffersResponse> {
    return api.getOffers()
      .flatMap { offersResponse ->
        offersResponse._embedded?.messages?.let { messages ->
          return@flatMap Observable.fromIterable(messages)
            .filter { message -> message!!["originType"].asString.uppercase() == "REWARD" }
            .map { message -> message!!["messageBody"].asJsonObject }
            .map { messageBody -> messageBody["actions"].asJsonArray }
            .flatMapIterable { actions -> actions }
            .map { action -> action.asJsonObject }
            .doOnNext { action -> action.addProperty("link", "/api/core-platform${action.asJsonObject["link"].asString}") }
            .toList()
            .map { offersResponse }
        } ?: return@flatMap Single.just(offersResponse)
      }
  }

  override fun postRealityCheckAck(request: RealityCheckAckRequest, url: String): Single<RealityCheckAckResponse> {
    // The relative url is appended directly to portalUrl, in the same way as the security-token
    // endpoint.
    return api.postRealityCheckAck(request, "${CoreApplication.configuration.environment().portalUrl}${url}")
  }

  /**
   * onErrorComplete turns any failure into normal completion, so callers never see a keep-alive
   * error.
   */
  override fun keepAlive(): Completable {
    return api.keepAlive().doOnError { it.cause }.onErrorComplete()
  }

  /**
   * Reads the URL from the venture configuration at call time and forwards it to the full-URL
   * overload.
   */
  fun getOnboardingInduction(): Single<OnboardingInduction> {
    val url = CoreApplication.ventureConfiguration.onboardingConfigurationUrl
    return api.getOnboardingInduction(url)
  }

  /**
   * Same as getOnboardingInduction, using the geolocation configuration URL from the venture
   * configuration.
   */
  fun getGeoLocationConfiguration(): Single<GeoLocationConfiguration> {
    val url = CoreApplication.ventureConfiguration.geolocationConfigurationUrl
    return api.getGeoLocationConfiguration(url)
  }
}
