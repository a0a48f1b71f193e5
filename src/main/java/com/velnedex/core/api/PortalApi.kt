/*
 * Declares, as a Retrofit service interface, the HTTP calls to the portal backend: remote JSON
 * config files, login and verification steps, the game catalogue, jackpots, wallet and deposits,
 * geolocation checks and reality checks. The interface keeps no state; Retrofit generates the
 * implementation, and the return type decides when a request is sent. Single and Completable calls
 * go out on subscription through an RxJava 2 call adapter, while a Call runs only when the caller
 * executes or enqueues it, and only once. Several operations come in pairs: the variant without
 * arguments targets an api/ path, and the variant taking a venture value targets a gatekeeper/
 * path and sends that value as a header.
 */
package com.velnedex.core.api

import com.velnedex.core.legacy.lobby.casino.model.DynamicDFGConfiguration
import com.velnedex.core.legacy.lobby.casino.model.RemoteLobbyConfiguration
import com.velnedex.core.legacy.lobby.casino.model.VideoBannerConfiguration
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

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit resolves a path that starts with a slash against the host root, and any other path
 * against the base URL's path. For example, with a base path of /app/, content.json below resolves
 * to /app/api/content/content.json, while footer.json resolves to /api/native/configs/footer.json.
 */
interface PortalApi {
    @GET("api/content/content.json")
    @Headers("Content-Type: application/json")
    fun getContent(): Single<Content>

    @GET("/api/native/configs/footer.json")
    @Headers("Content-Type: application/json")
    fun getFooterContent(): Single<FooterContent>

    @GET("api/native/nps-versions.json")
    @Headers("Content-Type: application/json")
    fun getVersionFile(): Single<VersionFileResponse>

    /**
     * The body is decoded straight into a string map, so any JSON value that is not a string fails
     * decoding for the whole Single.
     */
    @GET("/api/native/configs/links.json")
    @Headers("Content-Type: application/json")
    fun getLinksDictionary(): Single<Map<String, String>>

    @GET("/api/native/configs/geolocation-error-config.json")
    @Headers("Content-Type: application/json")
    fun getGeolocationErrorDictionary(): Single<Map<String, String>>

    @GET("/api/native/configs/localizable.json")
    @Headers("Content-Type: application/json")
    fun getLocalizableDictionary(): Single<Map<String, String>>

    /**
     * Returns a raw Call, not a Single, so nothing is sent until the caller runs it, and a second
     * execute on the same Call fails.
     */
    @GET("api/native/configs-base/lobby-configuration.json")
    @Headers("Content-Type: application/json")
    fun getRemoteLobbyBucketConfig(): Call<List<RemoteLobbyConfiguration>>

    @GET("api/native/configs/banner-configuration.json")
    @Headers("Content-Type: application/json")
    fun getVideoBannerConfig(): Call<List<VideoBannerConfiguration>>

    @Headers("Content-Type: application/json")
    @GET("/api/config/promotions/v2/promotions-page.json")
    fun getPromotions(): Single<CasinoPromotionsResponse>

    @Headers("Content-Type: application/json")
    @GET("/api/personalisation.json")
    fun getPromotionsPersonalisation(): Single<PersonalisationBucket>

    @GET("api/native/configs-base/dynamic-dfg-configuration.json")
    @Headers("Content-Type: application/json")
    fun getDynamicDFGConfig(): Call<DynamicDFGConfiguration>

    @POST("/api/login")
    @Headers("Content-Type: application/json")
    fun login(@Body loginRequest: LoginRequest): Single<GatekeeperLoginResponse>

    /**
     * Same request body and response as the overload above, but posted to the gatekeeper path with
     * the venture value as a header.
     */
    @POST("gatekeeper/login")
    @Headers("Content-Type: application/json")
    fun login(@Header("venture") venture: String, @Body loginRequest: LoginRequest): Single<GatekeeperLoginResponse>

    @POST("api/login/verify-answers")
    @Headers("Content-Type: application/json")
    fun loginVerifyAnswers(@Body loginRequest: LoginVerifyAnswerRequest): Single<GatekeeperLoginResponse>

    @POST("gatekeeper/login/verify-answers")
    @Headers("Content-Type: application/json")
    fun loginVerifyAnswers(@Header("venture") venture: String, @Body loginRequest: LoginVerifyAnswerRequest): Single<GatekeeperLoginResponse>

    /**
     * Both overloads post to the same path; the only difference is the venture header. The raw
     * ResponseBody is returned, so the caller must read or close it.
     */
    @POST("api/excite/v2/otp-api/otp/login")
    @Headers("Content-Type: application/json")
    fun loginResendOTP(@Body loginRequest: ResendOTPRequest): Single<ResponseBody>

    @POST("api/excite/v2/otp-api/otp/login")
    @Headers("Content-Type: application/json")
    fun loginResendOTP(@Header("venture") venture: String, @Body loginRequest: ResendOTPRequest): Single<ResponseBody>

    /**
     * Posts to the same path as loginVerifyAnswers; the two methods differ only in the body type
     * serialised.
     */
    @POST("api/login/verify-answers")
    @Headers("Content-Type: application/json")
    fun loginVerifyOTP(@Body loginRequest: LoginVerifyOTPRequest): Single<GatekeeperLoginResponse>

    @POST("gatekeeper/login/verify-answers")
    @Headers("Content-Type: application/json")
    fun loginVerifyOTP(@Header("venture") venture: String, @Body loginRequest: LoginVerifyOTPRequest): Single<GatekeeperLoginResponse>

    @GET("api/excite/v2/native-utils/time")
    @Headers("Content-Type: application/json")
    fun getTime(): Single<ServerTimeResponse>

    /**
     * The only call here with no Content-Type header. It returns the same ServerTimeResponse as
     * getTime, but from a different path and as a Call.
     */
    @GET("serverClock/serverTime")
    fun getServerTime(): Call<ServerTimeResponse>

    /**
     * Kotlin callers that omit the argument send messageTypes=SITE. Java callers must pass it,
     * because interface default values are not visible to them.
     */
    @GET("api/messageboard/messages")
    @Headers("Content-Type: application/json")
    fun getOffers(@Query("messageTypes") messageTypes: String = "SITE"): Single<CasinoOffersResponse>

    @GET("api/gm/categories")
    @Headers("Content-Type: application/json")
    fun getCategories(): Single<List<Category>>

    /**
     * As a Completable, the response body is discarded, and a non-2xx status arrives as an error
     * instead of completion.
     */
    @GET("keepalive")
    @Headers("Content-Type: application/json")
    fun keepAlive(): Completable

    @GET("/api/logout/")
    @Headers("Content-Type: application/json")
    fun logout(): Completable

    /**
     * Because memberId is an Int, its digits never need percent-encoding, so encoded = true has no
     * effect on the URL produced.
     */
    @GET("api/free-game/games-availability/{memberId}")
    @Headers("Content-Type: application/json")
    fun getGamesAvailability(@Path(value = "memberId", encoded = true) memberId: Int): Single<GamesAvailabilityResponse>

    @POST("/api/login/generate-fingerprint-id-token")
    @Headers("Content-Type: application/json")
    fun generateFingerprintToken(@Body loginRequest: LoginRequest): Single<FingerprintTokenResponse>

    @POST("/gatekeeper/login/generate-fingerprint-id-token")
    @Headers("Content-Type: application/json")
    fun generateFingerprintToken(@Header("venture") venture: String, @Body loginRequest: LoginRequest): Single<FingerprintTokenResponse>

    @POST("/api/login/fingerprint-id")
    @Headers("Content-Type: application/json")
    fun authenticateToken(@Body fingerprintTokenRequest: FingerprintTokenAuthRequest): Single<GatekeeperLoginResponse>

    @POST("/gatekeeper/login/fingerprint-id")
    @Headers("Content-Type: application/json")
    fun authenticateToken(@Header("venture") venture: String, @Body fingerprintTokenRequest: FingerprintTokenAuthRequest): Single<GatekeeperLoginResponse>

    /**
     * The clientid header is fixed; the member id and auth token are supplied per call as two more
     * headers.
     */
    @GET("marketing-suppression/v1/marketing-suppressions")
    @Headers("Content-Type: application/json", "clientid: native-android")
    fun getMarketingSuppression(@Header("client-member-id") clientMemberId: String, @Header("client-auth-token") clientAuthToken: String): Single<MarketingSuppression>

    @GET("api/member")
    @Headers("Content-Type: application/json")
    fun getMember(): Single<GatekeeperLoginResponse>

    @GET("gatekeeper/member")
    @Headers("Content-Type: application/json")
    fun getMember(@Header("venture") venture: String): Single<GatekeeperLoginResponse>

    @GET("api/core-platform/marketing-preferences-api/v1/show-consent-pop-up")
    @Headers("Content-Type: application/json")
    fun gdprReconsent(): Single<GdprReconsent>

    /**
     * The {gameName} value is percent-encoded into the path, so a name containing a slash becomes
     * %2F instead of a new path segment.
     */
    @GET("api/gm/games/config/{gameName}")
    @Headers("Content-Type: application/json")
    fun getGameConfig(@Path("gameName") gameName: String): Single<GameConfig?>

    @GET("api/gm/sections/categories/{categoryId}/platforms/{deviceType}")
    @Headers("Content-Type: application/json")
    fun getCasinoGames(@Path("categoryId") categoryId: String, @Path("deviceType") deviceType: String): Single<List<CasinoGameSection>>

    @GET
    @Headers("Content-Type: application/json")
    fun getCustomCasinoGames(@Url url: String): Single<List<CasinoGameSection>>

    @GET
    @Headers("Content-Type: application/json")
    fun getCustomCategory(@Url url: String): Call<List<Category>>

    /**
     * Same response type as getCasinoGames, but with the category fixed to rewards in the path.
     */
    @GET("/api/gm/sections/categories/rewards/platforms/{deviceType}")
    @Headers("Content-Type: application/json")
    fun getDfg(@Path("deviceType") deviceType: String): Single<List<CasinoGameSection>>

    @GET("api/gm/games/info/{gameName}")
    @Headers("Content-Type: application/json")
    fun getCasinoGameInfoByName(@Path("gameName") gameName: String): Single<CasinoGameDetails>

    @GET
    @Headers("Content-Type: application/json")
    fun getCustomCasinoGameInfoByName(@Url url: String): Single<CasinoGameDetails>

    /**
     * Path placeholders are matched by name, so the parameter order differs from the URL order:
     * deviceType fills the first segment, and memberId fills the second.
     */
    @GET("api/gm/games/recommended/{deviceType}/{memberId}")
    @Headers("Content-Type: application/json")
    fun getPersonalGames(@Path(value = "memberId", encoded = true) memberId: Int, @Path("deviceType") deviceType: String): Single<List<CasinoGame>>

    /**
     * A Kotlin call getBalance(42) puts 42 in the path and also sends the header memberId: 42.
     * Passing a second value lets the two differ.
     */
    @GET("/api/core-platform/wallet-api/v2/wallets/{memberId}")
    @Headers("Content-Type: application/json")
    fun getBalance(@Path("memberId") memberId: Int, @Header("memberId") headerMemberId: Int = memberId): Call<BalanceResponse>

    /**
     * Both Int values are appended as decimal query parameters, for example
     * accountId=7&clientSessionId=3.
     */
    @GET("api/core-platform/reality-check-api/v1/realitychecksessions")
    @Headers("Content-Type: application/json")
    fun getRealityCheckInfo(@Query("accountId") accountId: Int, @Query("clientSessionId") clientSessionId: Int): Single<RealityCheckResponse>

    /**
     * The target URL comes entirely from the caller; only the JSON body and Content-Type are fixed
     * here.
     */
    @POST
    @Headers("Content-Type: application/json")
    fun postRealityCheckAck(@Body realityCheckAckRequest: RealityCheckAckRequest, @Url url: String): Single<RealityCheckAckResponse>

    @GET("bingo/token-status")
    @Xml
    fun getBingoWinnersData(@Query("streamId") streamId: String): Single<AllWinnerStreamData>

    /**
     * Only partnerId and event must be supplied; gameSkin and playMode fall back to the defaults
     * shown. The event is a plain String, so nothing in this signature ties it to
     * SiteWideJackpotType.
     */
    @GET("servlet/games")
    @Xml
    fun getSiteWideJackpot(@Query("partnerId") partnerId: String, @Query("event") event: String, @Query("gameSkin") gameSkin: String = "starspinsprogressive", @Query("playMode") playMode: String = "CASH"): Single<CommunityJackpotHandShakeEvent>

    @GET("api/jackpots/mega-moolah")
    @Headers("Content-Type: application/json")
    fun getProgressiveMegaMoolahJackpot(): Single<MegaMoolahJackpot>

    @GET("api/jackpots/red-tiger")
    @Headers("Content-Type: application/json")
    fun getProgressiveRedTigerJackpot(@Query("currency") currency: String): Single<JackpotResponse>

    /**
     * Decoded into the same JackpotResponse type as the call above, but it declares an XML content
     * type and accepts any response type.
     */
    @GET("api/jackpots/blueprint")
    @Headers("Content-Type: text/xml; charset=utf-8", "Accept: */*")
    fun getProgressiveBlueprintJackpot(@Query("currency") currency: String, @Query("sid") sid: String): Single<JackpotResponse>

    @GET
    @Headers("Content-Type: application/json")
    fun getGameProgressive(@Url url: String): Single<ProgressiveResponse>

    @GET("api/progressives")
    @Xml
    fun getProgressiveCommunityJackpot(@Query("currencyId") currencyId: Int): Single<CommunityProgressiveJackpot>

    @GET("progressives")
    @Xml
    fun getProgressiveJackpot(): Single<ProgressiveJackpot>

    /**
     * The channel and platform headers are fixed on this method and on the two deposit calls
     * below, while the member id header varies per call.
     */
    @GET
    @Headers("Content-Type: application/json", "channel: native", "platform: android")
    fun getPaymentAccounts(@Url url: String, @Header("memberId") memberId: Int): Call<PaymentAccountsResponse>

    @POST
    @Headers("Content-Type: application/json", "channel: native", "platform: android")
    fun doQuickDeposit(@Url url: String, @Body body: QuickDepositRequest, @Header("memberId") memberId: Int): Call<QuickDepositResponse>

    /**
     * When accountType is omitted by a Kotlin caller, the poll sends accountType=CARD after
     * whatever query the caller's URL already holds.
     */
    @GET
    @Headers("Content-Type: application/json", "channel: native", "platform: android")
    fun getQuickDepositPoll(@Url url: String, @Header("memberId") memberId: Int, @Query("accountType") accountType: String = "CARD"): Call<QuickDepositResponse>

    /**
     * Returns the unparsed body; the caller owns it and must close it, as with the other
     * ResponseBody results.
     */
    @GET
    @Headers("Content-Type: application/json")
    fun getSecurityToken(@Url url: String): Single<ResponseBody>

    @GET("api/geolocation/licence")
    @Headers("Content-Type: application/json")
    fun getGeoComplyLicence(): Single<GeoComplyLicenceResponse>

    /**
     * Posts the request body as JSON and decodes the result into a separate response type; the
     * licence from the call above is not passed by this interface.
     */
    @POST("api/geolocation/geolocate")
    @Headers("Content-Type: application/json")
    fun getGeoLocationStatus(@Body body: GeoComplyGeoLocateRequestBody): Single<GeoComplyGeoLocateResponse>

    @GET("api/geolocation/sessionCheck")
    @Headers("Content-Type: application/json")
    fun getSessionCheck(): Single<SessionCheck>

    @GET
    @Headers("Content-Type: application/json")
    fun getGeoLocationConfiguration(@Url url: String): Single<GeoLocationConfiguration>

    @GET
    @Headers("Content-Type: application/json")
    fun getImageManifestFile(@Url url: String): Single<ImageManifest>

    @GET
    @Headers("Content-Type: application/json")
    fun getOnboardingInduction(@Url url: String): Single<OnboardingInduction>

    @GET
    @Headers("Content-Type: application/json")
    fun callResendEmail(@Url url: String): Single<ResponseBody>

    /**
     * Each map entry is added as a query parameter, with its value turned into a string, after any
     * query already in the url. An empty map sends the url unchanged.
     */
    @GET
    @Headers("Content-Type: application/json")
    fun trackIncomeAccess(@Url url: String, @QueryMap hashMap: Map<String, Any>): Single<ResponseBody>

    /**
     * Leading slashes make this path and the one below resolve from the host root, not from the
     * base URL path.
     */
    @GET("/dynamic-dfgs/winners/{gameSkin}")
    @Headers("Content-Type: application/json")
    fun getDFGWinner(@Path("gameSkin") gameSkin: String): Call<WinnerDetails>

    @GET("/dynamic-dfgs/games/{memberId}")
    @Headers("Content-Type: application/json")
    fun getDFGamesListAsync(@Path("memberId") memberId: Int): Call<DynamicDFGamesList>

    /**
     * Pairs each constant with the exact string carried in event. Switching on name would give
     * HANDSHAKE instead of Handshake.
     */
    enum class SiteWideJackpotType(val event: String) {
        HANDSHAKE("Handshake"),
        SPIN("Spin");
    }
}
