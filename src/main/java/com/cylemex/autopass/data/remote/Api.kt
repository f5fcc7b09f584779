/*
 * Declares the Retrofit endpoints the app calls on its backend: self-service refueling, orders,
 * POIs and gas stations, license plates, wallets, on-street parking bills, the user profile and AI
 * search. Retrofit builds the implementation from the annotations, and each method maps to one
 * HTTP request. Most calls return an RxJava Single wrapping BaseResponse. Calls whose reply body
 * is not read return Completable. Paths without a leading slash resolve against the base URL, a
 * path starting with a slash resolves from the host root, and @Url takes a full address.
 */
package com.cylemex.autopass.data.remote

import app.api.ApiAccessToken
import app.api.ApiAiPackageInfo
import app.api.ApiAiSearchPrep
import app.api.ApiApprovePaymentRequest
import app.api.ApiConfig
import app.api.ApiCardOverview
import app.api.ApiLicensePlate
import app.api.ApiMaintenanceModeConfig
import app.api.ApiMe
import app.api.ApiOAuthCallback
import app.api.ApiOneTimeToken
import app.api.ApiOrdersSimple
import app.api.ApiOtp
import app.api.ApiParkingCellItem
import app.api.ApiParkingInfo
import app.api.ApiPaymentBarcode
import app.api.ApiPoiCoord
import app.api.ApiRefuelingOrder
import app.api.ApiLorriNiaBill
import app.api.ApiLorriNiaOrder
import app.api.ApiTransactionDetail
import app.api.ApiTransactionInfo
import app.api.ApiVehiclePlate

import app.api.request.ApiAnswerRequest
import app.api.request.ApiFeedbackRequest
import app.api.request.EventLogRequest
import app.api.request.ApiRefuelingRequest
import app.api.request.AuthRequest
import app.api.request.DeviceRequest
import app.api.request.EmailRequest
import app.api.request.LicensePlateRequest
import app.api.request.LicensePlateUpdateRequest
import app.api.request.OtpRequest
import app.api.request.PaymentTokenRequest
import app.api.request.PlaceSearchRequest
import app.api.request.ReportParkingLotStatus
import app.api.request.LorriNiaBillsRequest
import app.api.request.UserInfoUpdateRequest
import app.api.request.WalletPasswordAuthRequest
import app.api.request.WalletPasswordRequest
import app.api.request.WalletPasswordResetRequest

import app.api.model.ApiPoi
import app.api.model.BaseResponse
import app.api.model.BaseResponseWithMetadata
import app.api.model.BoardConfig
import app.api.model.DevicesResponseBody
import app.api.model.LinePayAccountResponse
import app.api.model.GalviLorTransactionResponse
import app.api.model.PoiResponse

import api.poi.ApiGasStation
import api.poi.ApiParkingLot
import api.poi.ApiPoiCollection

import app.api.google.AutoCompleteDto
import app.api.google.PlaceDetails

import app.directions.RouteResponse

import com.cylemex.autopass.domain.model.BankCreditCardCategory
import com.cylemex.autopass.domain.model.SearchIntentionDTO
import com.cylemex.autopass.domain.model.credit.card.CreditCardCategoryBenefits
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Two methods share the name licensePlates and are told apart by their parameters. The no-argument
 * GET lists plates, and the POST taking a LicensePlateRequest creates one and returns it.
 */
interface Api {
    @FormUrlEncoded
    @POST("self_service_refueling/init")
    fun initSelfServiceRefuelingRequest(
        @Field("parking_cell_id") parkingCellId: String,
    ): Single<BaseResponse<SelfServiceRefuelingRequest>>

    /**
     * Reads one refueling request by id. POST on the same path answers it through
     * answerSelfServiceRefuelingRequest.
     */
    @GET("self_service_refueling/{id}")
    fun fetchSelfServiceRefuelingRequest(
        @Path("id") requestId: String,
    ): Single<BaseResponse<SelfServiceRefuelingRequest>>

    @FormUrlEncoded
    @POST("self_service_refueling/{id}")
    fun answerSelfServiceRefuelingRequest(
        @Path("id") requestId: String,
        @Field("answer") answer: String,
        @Field("ubn") ubn: String?,
    ): Single<BaseResponse<SelfServiceRefuelingRequest>>

    /**
     * All three query values are required and are added in parameter order. For example,
     * generalizedOrders("x", "t", 20) requests
     * orders/simple?generalized_transaction_types=x&end_at=t&per_page=20.
     */
    @GET("orders/simple")
    fun generalizedOrders(
        @Query("generalized_transaction_types") generalizedTransactionTypes: String,
        @Query("end_at") endAt: String,
        @Query("per_page") perPage: Int
    ): Single<BaseResponse<List<ApiOrdersSimple>>>

    @GET("pois/{id}")
    fun fetchPoi(
        @Path("id") id: String
    ): Single<BaseResponse<ApiPoi>>

    @GET("parkinglots/{id}")
    fun parkinglot(
        @Path("id") id: String,
    ): Single<BaseResponse<ApiParkingLot>>

    /**
     * No id and no body are sent, so the request names no particular card. Completable discards
     * the reply body.
     */
    @DELETE("wallets/credit_cards")
    fun deleteCreditCard(): Completable

    @GET("me/consumption_summary")
    fun dashboard(): Single<BaseResponse<ApiCardOverview>>

    @POST("auth")
    fun auth(@Body request: AuthRequest): Single<BaseResponse<ApiAccessToken>>

    /**
     * Callers that pass nothing get cooperation_states=in_cooperated. Any other filter must be
     * passed explicitly.
     */
    @GET("gas_stations/list")
    fun gasStations(
        @Query("cooperation_states") cooperationStates: String = "in_cooperated"
    ): Single<BaseResponse<List<ApiGasStation>>>

    @GET("gas_stations/{id}")
    fun gasStation(
        @Path("id") id: String
    ): Single<BaseResponse<ApiGasStation>>

    /**
     * Looks up by parking cell id, not by station id, and the reply is the cell item rather than
     * an ApiGasStation.
     */
    @GET("gas_stations/parking_cells/{id}")
    fun fetchGasStationByParkingCell(
        @Path("id") parkingCellId: String
    ): Single<BaseResponse<ApiParkingCellItem>>

    @GET("bootstraps")
    fun bootstraps(): Single<BaseResponse<ApiConfig>>

    /**
     * codes is a single query value, so a caller wanting several codes must combine them into one
     * string first.
     */
    @GET("bulletin_boards")
    fun bulletinBoards(
        @Query("codes") codes: String
    ): Single<BaseResponse<BoardConfig>>

    @GET("license_plates")
    fun licensePlates(): Single<BaseResponse<List<ApiLicensePlate>>>

    @POST("license_plates")
    fun licensePlates(
        @Body body: LicensePlateRequest
    ): Single<BaseResponse<ApiLicensePlate>>

    /**
     * PUT addressed by plate id. The reply carries the plate as the server returns it after the
     * update.
     */
    @PUT("license_plates/{license_plate_id}")
    fun updateLicensePlates(@Path("license_plate_id") licensePlateId: String, @Body body: LicensePlateUpdateRequest): Single<BaseResponse<ApiLicensePlate>>

    /**
     * Unlike deleteCreditCard, this DELETE still returns a plate in its reply, so callers can read
     * it after removal.
     */
    @DELETE("license_plates/{license_plate_id}")
    fun deleteLicensePlates(
        @Path("license_plate_id") licensePlateId: String
    ): Single<BaseResponse<ApiLicensePlate>>

    @POST("wallets/init_mochipay_validation")
    fun initMochipayValidation(): Single<BaseResponse<ApiTransactionInfo>>

    @POST("wallets/init_line_pay_validation")
    fun linePayAccount(): Single<BaseResponse<LinePayAccountResponse>>

    /**
     * POSTs the answer body to invoices/{id} and returns a transaction detail rather than an
     * invoice type.
     */
    @POST("invoices/{id}")
    fun answerInvoiceRequest(
        @Path("id") id: String,
        @Body body: ApiAnswerRequest
    ): Single<BaseResponse<ApiTransactionDetail>>

    @GET("mochi_coin_transactions")
    fun galviLorTransactions(
        @Query("state") state: String,
        @Query("limit") limit: Int,
        @Query("max_created_at") maxCreatedAt: String
    ): Single<BaseResponse<List<GalviLorTransactionResponse>>>

    /**
     * location and input are both required. language falls back to zh-TW, as it does in placeById
     * and map8Directions.
     */
    @GET("gmap/autocomplete")
    fun autoComplete(
        @Query("location") location: String,
        @Query("input") input: String,
        @Query("language") language: String = "zh-TW"
    ): Single<BaseResponse<AutoCompleteDto>>

    @GET("gmap/place_details/{place_id}")
    fun placeById(
        @Path("place_id") placeId: String,
        @Query("language") language: String = "zh-TW"
    ): Single<BaseResponse<PlaceDetails>>

    /**
     * Unlike autoComplete, language has no default here. The payload is typed Any, so the caller
     * must read its shape itself.
     */
    @GET("gmap/search")
    fun placeSearch(
        @Query("location") location: String,
        @Query("keyword") keyword: String,
        @Query("language") language: String
    ): Single<BaseResponse<Any>>

    @GET("poi_collections")
    fun poiCollections(): Single<BaseResponse<List<ApiPoiCollection>>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, unlike the relative paths elsewhere in this interface.
     */
    @POST("/v3/generate_one_time_token")
    fun generateOneTimeToken(): Single<BaseResponse<ApiOneTimeToken>>

    /**
     * mode and language default to driving and zh-TW. origin and destination are passed through as
     * the caller formats them.
     */
    @GET("map/directions")
    fun map8Directions(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("mode") mode: String = "driving",
        @Query("language") language: String = "zh-TW"
    ): Single<BaseResponse<RouteResponse>>

    @GET("ai_package_info")
    fun checkAiServiceObtainable(): Single<BaseResponse<ApiAiPackageInfo>>

    @POST("otp")
    fun otp(@Body body: OtpRequest): Single<BaseResponse<ApiOtp>>

    /**
     * The name says register, but the call posts an EmailRequest to web_auth and returns an access
     * token, like auth.
     */
    @POST("web_auth")
    fun register(
        @Body body: EmailRequest
    ): Single<BaseResponse<ApiAccessToken>>

    @GET("me")
    fun me(): Single<BaseResponse<ApiMe>>

    /**
     * Same path as me() but with POST and a body. The reply is the profile after the update.
     */
    @POST("me")
    fun updateUserInfo(
        @Body body: UserInfoUpdateRequest
    ): Single<BaseResponse<ApiMe>>

    @POST("refueling_requests/{id}")
    fun answerRefuelingRequests(
        @Path("id") id: String,
        @Body body: ApiRefuelingRequest,
    ): Single<BaseResponse<ApiRefuelingOrder>>

    /**
     * This report and reportParkingStatusAsCancel both send only the record id in the path with no
     * body, and neither reads the reply.
     */
    @POST("parking_records/{id}/leave")
    fun reportParkingStatusAsLeft(
        @Path("id") id: String
    ): Completable

    @POST("parking_records/{id}/cancel")
    fun reportParkingStatusAsCancel(
        @Path("id") id: String
    ): Completable

    @POST("license_plates/{license_plate_id}/bind_city_parkinglot")
    fun bindLicensePlatesCityParkinglot(
        @Path("license_plate_id") licensePlateId: String
    ): Single<BaseResponse<ApiLicensePlate>>

    @GET("parking_records")
    fun parkingInfo(): Single<BaseResponse<List<ApiParkingInfo>>>

    /**
     * Shares its path with fetchLorriNiaBillByCode. The two differ only in the query parameters
     * sent: city with plate_number here, and bill_code with city there.
     */
    @GET("on_street_parking_bills")
    fun fetchLorriNiaBills(
        @Query("city") city: String,
        @Query("plate_number") plate: String
    ): Single<BaseResponse<List<ApiLorriNiaBill>>>

    @GET("on_street_parking_bills")
    fun fetchLorriNiaBillByCode(
        @Query("bill_code") billCode: String,
        @Query("city") city: String
    ): Single<BaseResponse<List<ApiLorriNiaBill>>>

    /**
     * The reply uses BaseResponseWithMetadata, which carries the bill list plus a separate
     * ApiVehiclePlate item.
     */
    @GET("on_street_parking_bills_with_taoyuan_tkt_no")
    fun fetchLorriNiaBillWithTyTktNo(
        @Query("tkt_no") tktNo: String
    ): Single<BaseResponseWithMetadata<List<ApiLorriNiaBill>, ApiVehiclePlate>>

    @POST("on_street_parking_bills/pay")
    fun payLorriNiaBills(
        @Body body: LorriNiaBillsRequest
    ): Single<BaseResponse<ApiLorriNiaOrder>>

    @GET("approve_payment_requests/latest")
    fun latestApprovePaymentRequest(): Single<BaseResponse<ApiApprovePaymentRequest>>

    @GET("poi_coord")
    fun fetchPoiCoord(
        @Query("poi_text") poiText: String
    ): Single<BaseResponse<ApiPoiCoord>>

    @GET
    fun fetchMaintenanceModeConfig(@Url configUrl: String): Single<ApiMaintenanceModeConfig>

    @POST("devices")
    fun updatePushToken(
        @Body body: DeviceRequest
    ): Single<BaseResponse<DevicesResponseBody>>

    /**
     * POST with no body. The barcode comes back inside the BaseResponse.
     */
    @POST("payment_tokens")
    fun fetchPaymentBarcode(): Single<BaseResponse<ApiPaymentBarcode>>

    @GET("banks/credit_card_categories")
    fun fetchBankCreditCardCategory(): Single<BaseResponse<List<BankCreditCardCategory>>>

    /**
     * The category id from fetchBankCreditCardCategory's list type fits this path, and the reply
     * holds that category's benefits.
     */
    @GET("credit_card_categories/{id}/benefits")
    fun fetchCreditCardCategoryBenefits(
        @Path("id") id: String
    ): Single<BaseResponse<CreditCardCategoryBenefits>>

    @POST("logout")
    fun logout(): Completable

    @POST("event_logs")
    fun uploadEventLog(@Body body: EventLogRequest): Completable

    @POST("reports/parkinglot_available_lots_status")
    fun reportParkingLotStatus(
        @Body body: ReportParkingLotStatus
    ): Completable

    /**
     * POST with no body, whereas fetchAiSearchResult and sendAiSearchResultFeedback both address a
     * search by search_id in their paths.
     */
    @POST("ai_search/prep")
    fun fetchAiSearchPrep():  Single<BaseResponse<ApiAiSearchPrep>>

    // Per-request timeouts, sent as headers.
    @GET("ai_search/{search_id}")
    fun fetchAiSearchResult(
        @Path("search_id") searchId: String,
        @Query("prompt") prompt: String,
        @Header("CONNECT_TIMEOUT") connectTimeout: String = "10000",
        @Header("READ_TIMEOUT") readTimeout: String = "10000",
        @Header("WRITE_TIMEOUT") writeTimeout: String = "10000"
    ): Single<BaseResponse<SearchIntentionDTO>>

    /**
     * The feedback body goes to the search named in the path, and completion is the only success
     * signal.
     */
    @POST("ai_search/{search_id}/feedback")
    fun sendAiSearchResultFeedback(
        @Path("search_id") searchId: String,
        @Body body: ApiFeedbackRequest
    ): Completable

    @POST("pois/experimental")
    fun pois(
        @Body body: PlaceSearchRequest
    ): Single<BaseResponse<PoiResponse>>

    @POST("wallets/mochipay_wallet")
    fun mochipayWallet(@Body body: PaymentTokenRequest): Single<BaseResponse<ApiOAuthCallback>>

    /**
     * Enabling and disabling are separate body-less POSTs. Each call only completes or fails.
     */
    @POST("wallets/redeem_bonus_points/disable")
    fun disableRedeemBonusPoints(): Completable

    @POST("wallets/redeem_bonus_points/enable")
    fun enableRedeemBonusPoints(): Completable

    /**
     * The wallet password calls take typed request bodies and return Completable, so a caller
     * learns the outcome only from completion or error.
     */
    @POST("wallets/password")
    fun resetWalletPassword(@Body body: WalletPasswordResetRequest): Completable

    @POST("wallets/password/enable")
    fun enableWalletPassword(@Body body: WalletPasswordRequest): Completable

    @POST("wallets/password/disable")
    fun disableWalletPassword(@Body body: WalletPasswordRequest): Completable

    @POST("wallets/password/auth")
    fun authWalletPassword(@Body body: WalletPasswordAuthRequest): Completable

}
