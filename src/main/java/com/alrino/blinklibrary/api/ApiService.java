/*
 * Declares the backend HTTP endpoints as a Retrofit interface. Each method maps one request to a
 * relative path, and the returned Call sends nothing until the caller executes or enqueues it.
 * Almost every request carries the caller's session token in the Token-Secured header. The two
 * guest order calls also send a second token in Token-Auth, while the two logging calls send no
 * header. Several methods share one path and differ only in query parameters, HTTP verb or body
 * type, so the server tells them apart by what is sent.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.AddFavouriteDishResponse;
import com.alrino.blinklibrary.models.BasicResponse;
import com.alrino.blinklibrary.models.ChangePassResponse;
import com.alrino.blinklibrary.models.CheckoutRequest;
import com.alrino.blinklibrary.models.CheckoutResponse;
import com.alrino.blinklibrary.models.DeleteFavouriteDishResponse;
import com.alrino.blinklibrary.models.FavouriteDishResponse;
import com.alrino.blinklibrary.models.LogEventRequest;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.SplashOfferResponse;
import com.alrino.blinklibrary.models.TpDirectRequest;
import com.alrino.blinklibrary.models.TpDirectResponse;
import com.alrino.blinklibrary.models.TrendingResponse;
import com.alrino.blinklibrary.models.UpdateDetailRequest;
import com.alrino.blinklibrary.models.UpdateDetailResponse;
import com.alrino.blinklibrary.models.UserDetailResponse;
import com.alrino.blinklibrary.models.UserLocationResponse;
import com.alrino.blinklibrary.models.VerifyOtpResponse;
import com.alrino.blinklibrary.models.VersionResponse;
import com.alrino.blinklibrary.models.address.AddAddressRequest;
import com.alrino.blinklibrary.models.address.AddAddressResponse;
import com.alrino.blinklibrary.models.address.DeleteAddressResponse;
import com.alrino.blinklibrary.models.address.GetAddressResponse;
import com.alrino.blinklibrary.models.category.RestaurantResponse;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.models.login.RegistrationRequest;
import com.alrino.blinklibrary.models.login.SendSmsResponse;
import com.alrino.blinklibrary.models.order.ConfirmOrderRequest;
import com.alrino.blinklibrary.models.order.ConfirmOrderResponse;
import com.alrino.blinklibrary.models.order.MenuResponse;
import com.alrino.blinklibrary.models.order.OrderRequest;
import com.alrino.blinklibrary.models.order.OrderResponse;
import com.alrino.blinklibrary.models.order.PlaceOrderResponse;
import com.alrino.blinklibrary.models.order.PromoDetailResponse;
import com.alrino.blinklibrary.models.order.RejectOrderRequest;
import com.alrino.blinklibrary.models.order.RejectOrderResponse;
import com.alrino.blinklibrary.models.order.SearchResponse;
import com.alrino.blinklibrary.models.order.SectionResponse;
import com.alrino.blinklibrary.models.order.SubSectionResponse;
import com.alrino.blinklibrary.models.payment.AddPayInitialResponse;
import com.alrino.blinklibrary.models.payment.AuthorizeRequest;
import com.alrino.blinklibrary.models.payment.AuthorizeResponse;
import com.alrino.blinklibrary.models.payment.AuthorizeWithoutTokenRequest;
import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.models.payment.CardSaveRequest;
import com.alrino.blinklibrary.models.payment.ConfirmDetailRequest;
import com.alrino.blinklibrary.models.payment.ConfirmDetailResponse;
import com.alrino.blinklibrary.models.payment.CreateTokenRequest;
import com.alrino.blinklibrary.models.payment.CreateTokenResponse;
import com.alrino.blinklibrary.models.payment.DeleteCardResponse;
import com.alrino.blinklibrary.models.payment.EnrollCardRequest;
import com.alrino.blinklibrary.models.payment.ProcessResultRequest;
import com.alrino.blinklibrary.models.payment.ProcessResultResponse;
import com.alrino.blinklibrary.models.review.ReviewRequest;
import com.alrino.blinklibrary.models.review.ReviewResponse;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
	/**
	 * The app type goes out as the type query parameter; for example, appType 2 requests
	 * appVersion?type=2.
	 */
	@GET("appVersion") Call<VersionResponse> getAppVersion(@Header("Token-Secured") String token, @Query("type") int appType);

	@POST("appLogger") Call<JSONObject> sendAppLog(@Body AppLogRequest appLogRequest);

	/** The addresses a payment page went through (CardWebFragment), sent when it did not end paid. */
	@POST("urlHistory") Call<JSONObject> sendUrlHistory(@Body CardWebFragment.UrlHistory history);

	/**
	 * The branch id is sent under the query name rest_brId, as in the other restaurant-scoped
	 * calls.
	 */
	@GET("favourite") Call<FavouriteDishResponse> getFavourites(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("rest_brId") int branchId);

	@DELETE("deleteUser") Call<BasicResponse> deleteUser(@Header("Token-Secured") String token);

	/**
	 * Shares the userOrderList path with getOrderById; this form sends start and limit to the
	 * server as given, instead of an order id.
	 */
	@GET("userOrderList") Call<OrderResponse> getOrderList(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("rest_brId") int branchId, @Query("start") int start, @Query("limit") int limit);

	/**
	 * Same path as getOrderList, but with orderId and no paging values. Retrofit leaves out a
	 * query parameter whose value is null, so a null orderId sends only the restaurant and branch.
	 */
	@GET("userOrderList") Call<OrderResponse> getOrderById(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("rest_brId") int branchId, @Query("orderId") String orderId);

	@GET("searchDish") Call<SearchResponse> searchDishes(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("rest_brId") int branchId, @Query("search") String search, @Query("start") int start, @Query("limit") int limit);

	/**
	 * Same as searchDishes plus brand_name. A null brand name is dropped from the query, which
	 * makes the request identical to searchDishes.
	 */
	@GET("searchDish") Call<SearchResponse> searchDishesByBrand(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("rest_brId") int branchId, @Query("search") String search, @Query("start") int start, @Query("limit") int limit, @Query("brand_name") String brandName);

	/**
	 * sort_by and sort are passed through as strings, and nothing here checks them against the
	 * values the server accepts.
	 */
	@GET("getItemBySubSection") Call<SubSectionResponse> getItemsBySubSection(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("rest_brId") int branchId, @Query("sub_section_id") String subSectionId, @Query("start") int start, @Query("limit") int limit, @Query("sort_by") String sortBy, @Query("sort") String sortDir);

	/**
	 * Uses the same checkout/tokens endpoint as submitCheckoutMap; this form serializes a typed
	 * request object instead of a string map.
	 */
	@POST("checkout/tokens") Call<CheckoutResponse> submitCheckout(@Header("Token-Secured") String token, @Body CheckoutRequest checkoutRequest);

	@POST("LogEvents") Call<JSONObject> logEvents(@Header("Token-Secured") String token, @Body LogEventRequest logEvents);

	@POST("updateUserDetail") Call<UpdateDetailResponse> updateUserDetail(@Header("Token-Secured") String token, @Body UpdateDetailRequest updateDetailRequest);

	@POST("userAddress") Call<AddAddressResponse> addAddress(@Header("Token-Secured") String token, @Body AddAddressRequest addAddressRequest);

	@POST("userRegister") Call<LoginResponse> registerUser(@Header("Token-Secured") String token, @Body RegistrationRequest registrationRequest);

	@POST("order_update") Call<ConfirmOrderResponse> confirmOrder(@Header("Token-Secured") String token, @Body ConfirmOrderRequest confirmOrderRequest);

	@POST("orderSave") Call<PlaceOrderResponse> placeOrder(@Header("Token-Secured") String token, @Body OrderRequest orderRequest);

	@POST("order_reject") Call<RejectOrderResponse> rejectOrder(@Header("Token-Secured") String token, @Body RejectOrderRequest rejectOrderRequest);

	/**
	 * userCard is used with POST here, with GET in getSavedCards and with DELETE in deleteCard;
	 * the HTTP verb alone selects the operation.
	 */
	@POST("userCard") Call<JSONObject> saveCard(@Header("Token-Secured") String token, @Body CardSaveRequest cardSaveRequest);

	@POST("createToken") Call<CreateTokenResponse> createToken(@Header("Token-Secured") String token, @Body CreateTokenRequest createTokenRequest);

	@POST("userReview") Call<ReviewResponse> postReview(@Header("Token-Secured") String token, @Body ReviewRequest reviewRequest);

	@GET("external/v1/addPayPayment") Call<AddPayInitialResponse> initAddPayPayment(@Header("Token-Secured") String token, @Query("orderId") String orderId);

	@GET("getSplash") Call<SplashOfferResponse> getSplashOffers(@Header("Token-Secured") String token, @Query("city_name") String city, @Query("restId") int restId, @Query("rest_brId") int branchId);

	@POST Call<TpDirectResponse> postTpDirect(@Url String urlString, @Header("Token-Secured") String token, @Body TpDirectRequest request);

	/**
	 * Posts to the same order_update path as confirmOrder and also sends the Token-Auth header.
	 */
	@POST("order_update") Call<ConfirmOrderResponse> confirmGuestOrder(@Header("Token-Secured") String token, @Header("Token-Auth") String token2, @Body ConfirmOrderRequest confirmOrderRequest);

	/**
	 * Guest orders go to their own orderSaveGuest path rather than orderSave, and they also carry
	 * Token-Auth.
	 */
	@POST("orderSaveGuest") Call<PlaceOrderResponse> placeGuestOrder(@Header("Token-Secured") String token, @Header("Token-Auth") String token2, @Body OrderRequest orderRequest);

	/**
	 * confirmDetail3DSecure and enrollCard3DSecure both post to dSecure with the id in the
	 * 3DSecureId query; only the body class differs.
	 */
	@POST("dSecure") Call<ConfirmDetailResponse> confirmDetail3DSecure(@Header("Token-Secured") String token, @Query("3DSecureId") String secureId, @Body ConfirmDetailRequest confirmDetailRequest);

	@POST("dSecure") Call<ConfirmDetailResponse> enrollCard3DSecure(@Header("Token-Secured") String token, @Query("3DSecureId") String secureId, @Body EnrollCardRequest enrollCardRequest);

	/**
	 * Takes the same 3DSecureId query parameter as the two dSecure calls.
	 */
	@POST("processAcsResult") Call<ProcessResultResponse> processAcsResult(@Header("Token-Secured") String token, @Query("3DSecureId") String secureId, @Body ProcessResultRequest processResultRequest);

	/**
	 * The ids are Strings here, while other calls take ints. Retrofit sends either one as its
	 * text, so equal values produce the same query.
	 */
	@GET("getMenuSection") Call<MenuResponse> getMenuSection(@Header("Token-Secured") String token, @Query("restId") String restId, @Query("rest_brId") String rest_brId);

	/**
	 * authorizePayment and authorizePaymentWithoutToken share the authorize path and its query
	 * values, and differ only in the body class.
	 */
	@POST("authorize") Call<AuthorizeResponse> authorizePayment(@Header("Token-Secured") String token, @Query("orderId") String orderId, @Query("transactionId") String transactionId, @Body AuthorizeRequest authorizeRequest);

	@POST("authorize") Call<AuthorizeResponse> authorizePaymentWithoutToken(@Header("Token-Secured") String token, @Query("orderId") String orderId, @Query("transactionId") String transactionId, @Body AuthorizeWithoutTokenRequest authorizeWithoutTokenRequest);

	@GET("getSubSection") Call<SectionResponse> getSubSections(@Header("Token-Secured") String token, @Query("restId") String restId, @Query("rest_brId") String rest_brId, @Query("sectionId") String sectionId);

	@GET("getGeofence") Call<RestaurantGeofenceResponse> getGeofence(@Header("Token-Secured") String token, @Query("restId") String restId, @Query("rest_brId") String rest_brId, @Query("geofence_id") String geofence_id, @Query("city_name") String city_name);

	/**
	 * The converter serializes the map as the request body, so its keys become the body's field
	 * names.
	 */
	@PUT("userCity") Call<UserLocationResponse> updateUserCity(@Header("Token-Secured") String token, @Body HashMap<String, String> userCityObj);

	@GET("userCard") Call<CardResponse> getSavedCards(@Header("Token-Secured") String token);

	@GET("getRestaurantGeofences") Call<RestaurantGeofenceResponse> getRestaurantGeofences(@Header("Token-Secured") String token, @Query("restId") int restId);

	@GET("getRestaurantBranch") Call<RestaurantResponse> getRestaurantBranch(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("rest_brId") int rest_brId);

	/**
	 * There is no fixed path: the caller passes the whole relative or absolute address, so any
	 * address id must already be part of it.
	 */
	@DELETE Call<DeleteAddressResponse> deleteAddress(@Header("Token-Secured") String token, @Url String url);

	@GET("homeFeatures") Call<TrendingResponse> getHomeFeatures(@Header("Token-Secured") String token, @Query("restId") String restId, @Query("rest_brId") String rest_brId);

	@GET("getBranchInitialInfo") Call<RestaurantGeofenceResponse> getBranchInitialInfo(@Header("Token-Secured") String token, @Query("restId") String restId, @Query("rest_brId") String rest_brId, @Query("city_name") String city_name);

	@POST("verifyOtp") Call<VerifyOtpResponse> verifyOtp(@Header("Token-Secured") String token, @Body HashMap<String, String> data);

	@GET("getUserDetail") Call<UserDetailResponse> getUserDetail(@Header("Token-Secured") String token);

	@DELETE("userCard") Call<DeleteCardResponse> deleteCard(@Header("Token-Secured") String token, @Query("cardId") String cardId);

	@GET("getStoreMenu") Call<MenuResponse> getStoreMenu(@Header("Token-Secured") String token, @Query("restId") String restId, @Query("rest_brId") String rest_brId);

	/**
	 * The values are typed as Object, so promo fields of any type go into the body in whatever
	 * form the converter gives them.
	 */
	@POST("validatePromo") Call<PromoDetailResponse> validatePromo(@Header("Token-Secured") String token, @Body HashMap<String, Object> promoObj);

	/**
	 * Sends no body; only the token header identifies the session.
	 */
	@POST("logout") Call<JSONObject> logout(@Header("Token-Secured") String token);

	/**
	 * Like deleteAddress, this call takes a caller-built address. Favourites are added with POST
	 * favourite and read with GET favourite.
	 */
	@DELETE Call<DeleteFavouriteDishResponse> deleteFavourite(@Header("Token-Secured") String token, @Url String url);

	/**
	 * A map-based twin of submitCheckout on the same path; the map entries become the body fields.
	 */
	@POST("checkout/tokens") Call<CheckoutResponse> submitCheckoutMap(@Header("Token-Secured") String token, @Body HashMap<String, String> checkoutMap);

	@GET("userAddress") Call<GetAddressResponse> getAddresses(@Header("Token-Secured") String token);

	@POST("favourite") Call<AddFavouriteDishResponse> addFavourite(@Header("Token-Secured") String token, @Body HashMap<String, String> favouriteObject);

	/**
	 * requestLoginOtp, sendGuestOtp and sendSms use separate paths, but each takes a string map
	 * body and returns SendSmsResponse.
	 */
	@POST("numberLoginOtp") Call<SendSmsResponse> requestLoginOtp(@Header("Token-Secured") String token, @Body HashMap<String, String> loginOtpRequest);

	@POST("sendGuestOtp") Call<SendSmsResponse> sendGuestOtp(@Header("Token-Secured") String token, @Body HashMap<String, String> guestOtpRequest);

	@PUT("updatePassword") Call<ChangePassResponse> updatePassword(@Header("Token-Secured") String token, @Body HashMap<String, String> changePass);

	@POST("sendSms") Call<SendSmsResponse> sendSms(@Header("Token-Secured") String token, @Body HashMap<String, String> request);

	/**
	 * login and registerUser both return LoginResponse; this one builds its body from a string
	 * map, the other from a typed request.
	 */
	@POST("login") Call<LoginResponse> login(@Header("Token-Secured") String token, @Body HashMap<String, String> loginRequest);
}
