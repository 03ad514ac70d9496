/*
 * Wraps the backend requests of an app library, each sent asynchronously through the ApiService
 * that ApiClient supplies. Each public method follows the same steps. It builds a payload, then
 * builds a call with an empty authentication argument only so Utility.getAuthentication can read
 * that request. It then enqueues the real call with the value that comes back. The response or
 * failure reaches the single listener field as a request-type code plus an object. The three
 * static handlers turn HTTP codes and throwables into either the result under the request's own
 * code or an error value under code 0. A 401 reported through them also sends a local PUSH_LOGOUT
 * broadcast through Global.CONTEXT.
 */
package com.alrino.blinklibrary.api;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.alrino.blinklibrary.models.AddFavouriteDishResponse;
import com.alrino.blinklibrary.models.DeleteFavouriteDishResponse;
import com.alrino.blinklibrary.models.FavouriteDishResponse;
import com.alrino.blinklibrary.models.LogEventRequest;
import com.alrino.blinklibrary.models.SplashOfferResponse;
import com.alrino.blinklibrary.models.TpDirectRequest;
import com.alrino.blinklibrary.models.TpDirectResponse;
import com.alrino.blinklibrary.models.UpdateDetailRequest;
import com.alrino.blinklibrary.models.UpdateDetailResponse;
import com.alrino.blinklibrary.models.UserLocationResponse;
import com.alrino.blinklibrary.models.VerifyOtpResponse;
import com.alrino.blinklibrary.models.address.DeleteAddressResponse;
import com.alrino.blinklibrary.models.category.RestaurantResponse;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.models.login.SendSmsResponse;
import com.alrino.blinklibrary.models.order.ConfirmOrderRequest;
import com.alrino.blinklibrary.models.order.ConfirmOrderResponse;
import com.alrino.blinklibrary.models.order.MenuResponse;
import com.alrino.blinklibrary.models.order.OrderRequest;
import com.alrino.blinklibrary.models.order.PlaceOrderResponse;
import com.alrino.blinklibrary.models.order.RejectOrderRequest;
import com.alrino.blinklibrary.models.order.RejectOrderResponse;
import com.alrino.blinklibrary.models.order.SearchResponse;
import com.alrino.blinklibrary.models.order.SubSectionResponse;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Project: Blink Android
 */
public class BlinkApi {

    /**
     * Read only when a response or failure arrives, not when the request is made. If it is null at
     * that moment, the result is dropped and not kept for later. There is one slot, so assigning a
     * new listener replaces the old one for any calls still pending.
     */
    public ResultListener listener;

    /**
     * reqType is the caller's request code on success, or 0 for every error. result may be a
     * response body, a whole Response from handleCodedResponse, a parsed PlaceOrderResponse, or an
     * error value from Constant or a message string.
     */
    public interface ResultListener {
        void onResult(int reqType, Object result);
    }

    /**
     * @param number login number
     */
    public void sendSms(String number, String type) {

        HashMap<String, String> payLoad = MapBuilder.of("number", number, "type", type);

        ApiService service = ApiClient.getService();

        // The call built here is never enqueued; it only supplies the request that
        // Utility.getAuthentication reads. The same payload goes into both calls, so the request
        // that was read matches the one sent apart from the authentication argument.
        String authentication = Utility.getAuthentication(service.requestLoginOtp("", payLoad).request());

        service.requestLoginOtp(authentication, payLoad).enqueue(new Callback<SendSmsResponse>() {
            @Override
            public void onResponse(Call<SendSmsResponse> call, Response<SendSmsResponse> response) {
                // Uses handleCodedResponse, so the listener gets the whole Response and not just
                // its body. A 404 for code 46 also arrives this way instead of becoming
                // SERVER_ERROR.
                handleCodedResponse(
                        BlinkApi.this,
                        46,
                        response
                );
            }

            @Override
            public void onFailure(Call<SendSmsResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }

        });

    }

    public void sendVerificationSms(String number, String type) {

        HashMap<String, String> payLoad = MapBuilder.of("number", number, "type", type);

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.sendGuestOtp("", payLoad).request());

        service.sendGuestOtp(authentication, payLoad).enqueue(new Callback<SendSmsResponse>() {
            @Override
            public void onResponse(Call<SendSmsResponse> call, Response<SendSmsResponse> response) {
                // Only a 200 reaches the listener under 43, and it carries the body alone. Other
                // codes are reported under 0.
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        43
                );
            }

            @Override
            public void onFailure(Call<SendSmsResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }

        });

    }

    /**
     * The four values are sent as one UpdateDetailRequest object rather than a map. The outcome is
     * reported under 78.
     */
    public void updateDetails(String is_social, String email, String phone, String code) {

        UpdateDetailRequest detailRequest = new UpdateDetailRequest();
        detailRequest.setIs_socail(is_social);
        detailRequest.setEmail(email);
        detailRequest.setPhone(phone);
        detailRequest.setCode(code);

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.updateUserDetail("", detailRequest).request());

        service.updateUserDetail(authentication, detailRequest).enqueue(new Callback<UpdateDetailResponse>() {
            @Override
            public void onResponse(Call<UpdateDetailResponse> call, Response<UpdateDetailResponse> response) {
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        78
                );
            }

            @Override
            public void onFailure(Call<UpdateDetailResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }

        });

    }

    public void sendSmsWithEmail(String email, String number, String type, String socialPlatform) {

        HashMap<String, String> payLoad = MapBuilder.of("type", type, "number", number);
        // TextUtils.isEmpty is true for both null and "", so each optional key is added only when
        // it has a value. For example, email null and socialPlatform "x" send the keys type,
        // number and socialPlatform.
        if (!TextUtils.isEmpty(email)) payLoad.put("email", email);
        if (!TextUtils.isEmpty(socialPlatform)) payLoad.put("socialPlatform", socialPlatform);
        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.sendSms("", payLoad).request());

        service.sendSms(authentication, payLoad).enqueue(new Callback<SendSmsResponse>() {
            @Override
            public void onResponse(Call<SendSmsResponse> call, Response<SendSmsResponse> response) {
                // Reports under 43, the same code sendVerificationSms uses, so the listener cannot
                // tell these two results apart by code alone.
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        43
                );
            }

            @Override
            public void onFailure(Call<SendSmsResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }
        });

    }

    /**
     * @param number login number
     * @param otp received otp
     */
    public void loginWithOtp(String number, String otp, String udid) {

        HashMap<String, String> payLoad = MapBuilder.of(
                "number", number,
                "otp", otp
        );
        payLoad.put("udid", udid);

        ApiService service = ApiClient.getService();
        String authentication = Utility.getAuthentication(service.login("", payLoad).request());
        service.login(authentication, payLoad).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Stores the caller's udid on the returned data before the listener sees it. The
                // check runs only on a 200 with a body and data, so a null body or null data never
                // throws here.
                if (response.code() == 200 && response.body() != null && response.body().getData() != null) {
                    response.body().getData().setuId(udid);
                }
                // Under code 12 a 401 goes to the listener as the whole Response, without the
                // PUSH_LOGOUT broadcast that handleCodedResponse sends for 401 on other codes.
                handleCodedResponse(
                        BlinkApi.this,
                        12,
                        response
                );
            }
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }
        });
    }

    /**
     * @param number phone number
     * @param otp    verification otp
     */
    public void verifyOtp(String number, String otp) {

        HashMap<String, String> payLoad = MapBuilder.of(
                "number", number,
                "otp", otp
        );

        ApiService service = ApiClient.getService();
        String authentication = Utility.getAuthentication(service.verifyOtp("", payLoad).request());

        service.verifyOtp(authentication, payLoad).enqueue(new Callback<VerifyOtpResponse>() {
            @Override
            public void onResponse(Call<VerifyOtpResponse> call, Response<VerifyOtpResponse> response) {
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        44
                );
            }

            @Override
            public void onFailure(Call<VerifyOtpResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }

        });

    }

    /**
     * Static and not tied to any listener: it uses the admin service, and both callbacks are
     * empty, so success and failure alike are discarded.
     */
    public static void logEvent(LogEventRequest logEventRequest) {

        ApiService service = ApiClient.getAdminService();

        String authentication = Utility.getAuthentication(service.logEvents("", logEventRequest).request());

        service.logEvents(authentication, logEventRequest).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });

    }

    /**
     * page and limit are passed to the service unchanged. The outcome is reported under 22.
     */
    public void loadRestaurants(int page, int limit) {

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.getRestaurantBranch("", page, limit).request());

        service.getRestaurantBranch(authentication, page, limit).enqueue(new Callback<RestaurantResponse>() {
            @Override
            public void onResponse(Call<RestaurantResponse> call, Response<RestaurantResponse> response) {
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        22
                );
            }

            @Override
            public void onFailure(Call<RestaurantResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }

        });

    }

    /**
     * The menu for the given branch and city is reported under 60.
     */
    public void loadMenu(String branchId, String cityId) {

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.getStoreMenu("", branchId, cityId).request());

        service.getStoreMenu(authentication, branchId, cityId).enqueue(new Callback<MenuResponse>() {
            @Override
            public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        60
                );
            }

            @Override
            public void onFailure(Call<MenuResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }

        });

    }

    /**
     * Paging values go through unchanged. The result is reported under 74.
     */
    public void loadFavourites(int page, int limit) {

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.getFavourites("", page, limit).request());

        service.getFavourites(authentication, page, limit).enqueue(new Callback<FavouriteDishResponse>() {
            @Override
            public void onResponse(Call<FavouriteDishResponse> call, Response<FavouriteDishResponse> response) {
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        74
                );
            }

            @Override
            public void onFailure(Call<FavouriteDishResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }

        });

    }

    public void deleteFavourite(String favouriteId) {
        ApiService service = ApiClient.getService();

        // The path is formed by string concatenation, so a null favouriteId produces the path
        // "favourite/null". The same path string goes into both calls.
        String authentication = Utility.getAuthentication(service.deleteFavourite("", "favourite/" + favouriteId).request());

        service.deleteFavourite(authentication, "favourite/" + favouriteId).enqueue(new Callback<DeleteFavouriteDishResponse>() {
            @Override
            public void onResponse(Call<DeleteFavouriteDishResponse> call, Response<DeleteFavouriteDishResponse> response) {
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        76
                );
            }

            @Override
            public void onFailure(Call<DeleteFavouriteDishResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }

        });
    }

    public void placeOrder(final OrderRequest request) {

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.placeOrder("", request).request());

        // A null or empty token picks the logged-in endpoint; any other token is passed to
        // placeGuestOrder. The authentication value is always taken from the placeOrder request
        // built above.
        Call<PlaceOrderResponse> call = TextUtils.isEmpty(request.getToken()) ?
                service.placeOrder(authentication, request) :
                service.placeGuestOrder(authentication, request.getToken(), request);

        call.enqueue(new Callback<PlaceOrderResponse>() {
            @Override
            public void onResponse(Call<PlaceOrderResponse> call, Response<PlaceOrderResponse> response) {
                // Code 38 is the one code that handleSuccessResponse treats specially: a 400 is
                // parsed from the error body into a PlaceOrderResponse and reported under 34.
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        38
                );
            }

            @Override
            public void onFailure(Call<PlaceOrderResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }
        });

    }

    /**
     * A null or empty guestToken picks the logged-in confirm endpoint; otherwise the guest
     * endpoint gets the token. Both paths report under 39, like confirmOrder and confirmOrderAt.
     */
    public void confirmOrderWithCard(String orderId, String guestToken, String cardNumber, String tapPayRefId,
                                     String postMessage) {

        ConfirmOrderRequest request = new ConfirmOrderRequest();
        request.setOrderId(orderId);
        request.setCard_num(cardNumber);
        request.setPayment_ref_id(tapPayRefId);
        request.setPayment_response(postMessage);

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.confirmOrder("", request).request());

        Call<ConfirmOrderResponse> call = TextUtils.isEmpty(guestToken) ?
                service.confirmOrder(authentication, request) :
                service.confirmGuestOrder(authentication, guestToken, request);

        call.enqueue(new Callback<ConfirmOrderResponse>() {
            @Override
            public void onResponse(Call<ConfirmOrderResponse> call, Response<ConfirmOrderResponse> response) {
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        39
                );
            }

            @Override
            public void onFailure(Call<ConfirmOrderResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }

        });

    }

    public void confirmOrder(String orderId, String postStatus, String postMessage) {

        ConfirmOrderRequest request = new ConfirmOrderRequest();
        request.setOrderId(orderId);
        // postStatus is stored in the payment reference field, and no card number is set, unlike
        // confirmOrderWithCard.
        request.setPayment_ref_id(postStatus);
        request.setPayment_response(postMessage);

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.confirmOrder("", request).request());


        // Always uses the logged-in endpoint, with no guest branch.
        service.confirmOrder(authentication, request).enqueue(new Callback<ConfirmOrderResponse>() {
            @Override
            public void onResponse(Call<ConfirmOrderResponse> call, Response<ConfirmOrderResponse> response) {
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        39
                );
            }

            @Override
            public void onFailure(Call<ConfirmOrderResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }

        });

    }

    /**
     * Always uses the guest endpoint with the given token. The authentication value is read from a
     * guest request built with that same token.
     */
    public void confirmOrderAt(String ordId, String token, String postStatus, String postMessage) {

        ConfirmOrderRequest request = new ConfirmOrderRequest();
        request.setOrderId(ordId);
        request.setPayment_ref_id(postStatus);
        request.setPayment_response(postMessage);

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.confirmGuestOrder("", token, request).request());

        service.confirmGuestOrder(authentication, token, request)
                .enqueue(new Callback<ConfirmOrderResponse>() {
                    @Override
                    public void onResponse(Call<ConfirmOrderResponse> call, Response<ConfirmOrderResponse> response) {
                        handleSuccessResponse(
                                BlinkApi.this,
                                response,
                                39
                        );
                    }

                    @Override
                    public void onFailure(Call<ConfirmOrderResponse> call, Throwable t) {
                        handleFailure(BlinkApi.this, t);
                    }

                });

    }

    public void rejectOrder(String orderId, String postMessage) {

        RejectOrderRequest request = new RejectOrderRequest();
        request.setOrderId(orderId);
        // Status is the fixed literal "4" and the comment is fixed text; only orderId and
        // postMessage come from the caller.
        request.setStatus("4");
        request.setComment("Online payment failed");
        request.setPayment_response(postMessage);

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.rejectOrder("", request).request());

        service.rejectOrder(authentication, request).enqueue(new Callback<RejectOrderResponse>() {
            @Override
            public void onResponse(Call<RejectOrderResponse> call, Response<RejectOrderResponse> response) {
                // A 401 sends the logout broadcast and returns without telling the listener,
                // unlike the shared handlers, which report UNAUTHORIZED_ERROR first.
                if (response.code() == 401) {
                    Intent pushLogout = new Intent("PUSH_LOGOUT");
                    LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(pushLogout);
                    return;
                }
                // Retrofit leaves body() null for unsuccessful responses, so other error codes
                // produce no callback. Failures are ignored as well, so a caller must not wait on
                // code 33 to arrive.
                if (listener != null && response.body() != null) {
                    listener.onResult(33, response.body());
                }
            }

            @Override
            public void onFailure(Call<RejectOrderResponse> call, Throwable t) {

            }
        });

    }

    public void loadSplashOffer(String restaurantId, int loggedIn, int appVersion) {

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.getSplashOffers("", restaurantId, loggedIn, appVersion).request());

        service.getSplashOffers(authentication, restaurantId, loggedIn, appVersion).enqueue(new Callback<SplashOfferResponse>() {
            @Override
            public void onResponse(Call<SplashOfferResponse> call, Response<SplashOfferResponse> response) {
                // Only a 200 is reported, under 47, and its body may still be null. Any other code
                // or any failure produces no callback at all.
                if (listener != null && response.code() == 200) {
                    listener.onResult(47, response.body());
                }
            }

            @Override
            public void onFailure(Call<SplashOfferResponse> call, Throwable t) {
            }
        });

    }

    public void addFavourite(String dishId) {
        HashMap<String, String> payLoad = new HashMap<>();
        // The payload carries only the dishId key. The outcome is reported under 75.
        payLoad.put("dishId", dishId);

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.addFavourite("", payLoad).request());

        service.addFavourite(authentication, payLoad).enqueue(new Callback<AddFavouriteDishResponse>() {
            @Override
            public void onResponse(Call<AddFavouriteDishResponse> call, Response<AddFavouriteDishResponse> response) {
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        75
                );
            }

            @Override
            public void onFailure(Call<AddFavouriteDishResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }

        });
    }

    public void tokenizeCard(TpDirectRequest request, String cardNumber) {

        ApiService service = ApiClient.getService();
        // The card number becomes part of the URL that postTpDirect receives. The same url string
        // is used for the authentication request and for the real call.
        String url = UrlBuilder.concat("tappay/tokens/", cardNumber);

        String authentication = Utility.getAuthentication(service.postTpDirect(url, "", request).request());

        service.postTpDirect(url, authentication, request).enqueue(new Callback<TpDirectResponse>() {
            @Override
            public void onResponse(Call<TpDirectResponse> call, Response<TpDirectResponse> response) {
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        80
                );
            }

            @Override
            public void onFailure(Call<TpDirectResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }

        });

    }

    public void reportUserLocation(String restaurantId, String cityId, String deviceType, String appLauncyLanguage, String userId) {

        HashMap<String, String> payLoad = MapBuilder.of(
                "restId", restaurantId,
                "city", cityId
        );
        // These three keys are added after the two-pair map is built. Both callbacks below are
        // empty, so the report is sent and its outcome is ignored.
        payLoad.put("app_language", appLauncyLanguage);
        payLoad.put("deviceType", deviceType);
        payLoad.put("uid", userId);

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.updateUserCity("", payLoad).request());
        service.updateUserCity(authentication, payLoad).enqueue(new Callback<UserLocationResponse>() {
            @Override
            public void onResponse(Call<UserLocationResponse> call, Response<UserLocationResponse> response) {
            }

            @Override
            public void onFailure(Call<UserLocationResponse> call, Throwable t) {
            }

        });
    }

    public void searchDishes(int restId, int branchId, String search, int start, int limit, String brandName) {

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.searchDishesByBrand("", restId, branchId, search, start, limit, brandName).request());

        // All six query values go through unchanged. Results are reported under 11.
        service.searchDishesByBrand(authentication, restId, branchId, search, start, limit, brandName).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                handleSuccessResponse(
                        BlinkApi.this,
                        response,
                        11
                );
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                handleFailure(BlinkApi.this, t);
            }
        });

    }

    /**
     * @param sorting sorting option; unknown or empty values send no sort field and order
     */
    public void sortSubSections(int restId, int branchId, String subSectionId, int start, int limit, String sorting) {

        String field = "", order = "";

        // Matching ignores case, so a value that differs from a Constant only in case still
        // selects it. For example, a value equal to Constant.PRICE_HIGH gives field "price" and
        // order "desc". Both strings stay "" when nothing matches.
        if (!TextUtils.isEmpty(sorting)) {
            if (sorting.equalsIgnoreCase(Constant.PRICE_LOW)) {
                field = "price";
                order = "asc";
            } else if (sorting.equalsIgnoreCase(Constant.PRICE_HIGH)) {
                field = "price";
                order = "desc";
            } else if (sorting.equalsIgnoreCase(Constant.NAME_ASCENDING)) {
                field = "name";
                order = "asc";
            } else if (sorting.equalsIgnoreCase(Constant.NAME_DESCENDING)) {
                field = "name";
                order = "desc";
            }
        }

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.getItemsBySubSection("", restId, branchId, subSectionId, start, limit, field, order).request());

        // Results are reported under 20, whatever sort was chosen.
        service.getItemsBySubSection(authentication, restId, branchId, subSectionId, start, limit, field, order)
                .enqueue(new Callback<SubSectionResponse>() {
                    @Override
                    public void onResponse(Call<SubSectionResponse> call, Response<SubSectionResponse> response) {
                        handleSuccessResponse(
                                BlinkApi.this,
                                response,
                                20
                        );
                    }

                    @Override
                    public void onFailure(Call<SubSectionResponse> call, Throwable t) {
                        handleFailure(BlinkApi.this, t);
                    }

                });

    }

    /**
     * Static so callback classes outside this file can reuse it with any BlinkApi instance. The
     * checks run in a fixed order: a missing listener first, then a 200, then the error codes.
     */
    public static void handleSuccessResponse(BlinkApi api, Response response, int requestType) {

        if (api.listener == null)
            return;

        // Only 200 counts as success. Another 2xx code, such as 201, falls through to the last
        // branch, where errorBody() is null, so response.message() is reported under 0.
        if (response.code() == 200) {
            api.listener.onResult(requestType, response.body());
            return;
        }

        // Both 404 and 500 map to the same SERVER_ERROR value.
        if (response.code() == 500
                || response.code() == 404) {
            api.listener.onResult(0, Constant.SERVER_ERROR);

        } else if (response.code() == 502) {
            api.listener.onResult(0, Constant.BAD_GATEWAY);

        } else if (response.code() == 401) {
            // The listener is notified before the PUSH_LOGOUT broadcast is sent. The broadcast
            // needs Global.CONTEXT to be set.
            api.listener.onResult(0, Constant.UNAUTHORIZED_ERROR);
            Intent pushLogout = new Intent("PUSH_LOGOUT");
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(pushLogout);

        } else if (response.code() == 400 && requestType == 38) {
            try {
                api.listener.onResult(34, new Gson().fromJson(response.errorBody().string(), PlaceOrderResponse.class));
            } catch (Exception e) {
                api.listener.onResult(0, response.message());
            }
        } else {
            // Reads the "msg" field of a JSON error body. For example, a 422 with
            // {"msg":"Invalid"} gives onResult(0, "Invalid"). A body that is not JSON, or has no
            // "msg" key, throws and falls back to response.message(). errorBody().string() reads
            // the body stream, so it is read once here.
            try {
                if (response.errorBody() != null) {
                    JSONObject responseObject = new JSONObject(response.errorBody().string());
                    api.listener.onResult(0, responseObject.getString("msg"));

                } else api.listener.onResult(0, response.message());

            } catch (Exception e) {
                api.listener.onResult(0, response.message());
            }
        }

    }

    /**
     * Like {@link #handleSuccessResponse}, but passes the whole response to the listener, also for
     * some non-200 codes of the login and sms requests.
     */
    public static void handleCodedResponse(BlinkApi api, int requestType, Response response) {

        if (api.listener == null)
            return;

        if (response.code() == 200 ||
                (requestType == 12 && response.code() == 401) ||
                (requestType == 45 && response.code() == 404) ||
                (requestType == 46 && response.code() == 404)) {
            api.listener.onResult(requestType, response);
            return;
        }

        // Everything that is not on the pass-through list is mapped exactly as in
        // handleSuccessResponse.
        if (response.code() == 500
                || response.code() == 404) {
            api.listener.onResult(0, Constant.SERVER_ERROR);

        } else if (response.code() == 502) {
            api.listener.onResult(0, Constant.BAD_GATEWAY);

        } else if (response.code() == 401) {
            api.listener.onResult(0, Constant.UNAUTHORIZED_ERROR);
            Intent pushLogout = new Intent("PUSH_LOGOUT");
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(pushLogout);

        } else {
            try {
                if (response.errorBody() != null) {
                    JSONObject responseObject = new JSONObject(response.errorBody().string());
                    api.listener.onResult(0, responseObject.getString("msg"));

                } else api.listener.onResult(0, response.message());

            } catch (Exception e) {
                api.listener.onResult(0, response.message());
            }
        }

    }

    /**
     * Every path reports under code 0, so the listener tells failures apart only by the value it
     * receives.
     */
    public static void handleFailure(BlinkApi api, Throwable t) {
        final ResultListener listener = api.listener;

        if (listener == null)
            return;

        // SocketTimeoutException is itself an IOException, so it must be tested before the
        // IOException branch or it would never be reported as SLOW_NETWORK_ERROR.
        if (t instanceof SocketTimeoutException) {
            listener.onResult(0, Constant.SLOW_NETWORK_ERROR);

        } else if (t instanceof IOException) {

            // Connectivity is checked first. Without internet, every IOException, including
            // UnknownHostException, reports NETWORK_ERROR. Only with internet is the exact subtype
            // used to choose the value.
            if (Utility.isInternetAvailable()) {
                if (t instanceof UnknownHostException) {
                    api.listener.onResult(0, Constant.HOST_ERROR);

                } else if (t instanceof UnknownServiceException) {
                    api.listener.onResult(0, Constant.SERVICE__ERROR);

                } else {
                    api.listener.onResult(0, Constant.UNKNOWN_ERROR);
                }

            } else {
                api.listener.onResult(0, Constant.NETWORK_ERROR);
            }

        } else {
            // Any throwable that is not an IOException ends up here.
            listener.onResult(0, Constant.CONVERSION_ERROR);
        }

    }

    /** The user's saved addresses, answered as type 14. */
    public void getAddresses() {

        ApiService service = ApiClient.getService();

        String authentication = Utility.getAuthentication(service.getAddresses("").request());

        // The callback object holds this instance, so its results reach this instance's listener.
        service.getAddresses(authentication).enqueue(new AddressListCallback(this));

    }

    public void deleteAddress(String addressId) {

        ApiService service = ApiClient.getService();

        // The same "prefix + id" path building as deleteFavourite; a null addressId gives
        // "userAddress/null". The outcome is reported under 15.
        String authentication = Utility.getAuthentication(service.deleteAddress("", "userAddress/" + addressId).request());

        service.deleteAddress(authentication, "userAddress/" + addressId)
                .enqueue(new Callback<DeleteAddressResponse>() {
                    @Override
                    public void onResponse(Call<DeleteAddressResponse> call, Response<DeleteAddressResponse> response) {
                        handleSuccessResponse(
                                BlinkApi.this,
                                response,
                                15
                        );
                    }

                    @Override
                    public void onFailure(Call<DeleteAddressResponse> call, Throwable t) {
                        handleFailure(BlinkApi.this, t);
                    }

                });

    }

}
