/*
 * Builds and caches the Retrofit ApiService instances the library calls. Each instance runs on its
 * own OkHttp client with three-minute connect and read timeouts, Gson conversion and callbacks on
 * the main thread. The base, payment and admin URLs come from resources: a staging flag takes
 * precedence over a configured URL, which in turn overrides a built-in default. getService and
 * getAdminService keep one cached instance for an empty Global.SESSION and another for a set one,
 * and pick between them on every call; getPaymentApi keeps a single instance. Cached instances
 * stay in static fields until clearServices empties them, after which the next getter call builds
 * fresh ones from the current session and resource values.
 */
package com.alrino.blinklibrary.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Cached instance for the base URL used while Global.SESSION is empty; built on the first
     * getService call in that state.
     */
    public static ApiService service;
    /**
     * Used instead of service while Global.SESSION is non-empty; both may be cached at the same
     * time, and each is reused until clearServices.
     */
    public static ApiService sessionService;
    /**
     * Single payment-URL instance built by getPaymentApi, whatever the session state.
     */
    public static ApiService paymentService;
    /**
     * Admin-URL instance used while Global.SESSION is empty.
     */
    public static ApiService adminService;
    /**
     * Admin-URL instance used while Global.SESSION is non-empty.
     */
    public static ApiService adminSessionService;
    /** Answers reach the callbacks on the main thread, as Retrofit does on a device. */
    public static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;
    /** Built by CartFragment (session headers and basic auth on the base URL). */
    public static ApiService basicAuthApi;

    /**
     * After this, the next getter call rebuilds its client from the current staging and logging
     * flags, URL resources and Global.SESSION. Without it, a built client keeps the settings it
     * was created with.
     */
    public static void clearServices(){
        service = null;
        sessionService = null;
        paymentService = null;
        adminService = null;
        adminSessionService = null;
        basicAuthApi = null;
    }

    /**
     * The staging flag wins even when base_url is set, and an empty base_url falls through to the
     * built-in URL. Retrofit rejects a base URL that does not end in a slash, so a configured
     * value must end with one.
     */
    public static String getBaseUrl() {
        if (Global.CONTEXT.getResources().getBoolean(R.bool.staging)) {
            return "https://stg-api.platform.example/application/app/";
        } else if (!TextUtils.isEmpty(Global.CONTEXT.getString(R.string.base_url))) {
            return Global.CONTEXT.getString(R.string.base_url);
        } else {
            return "https://api.platform.example/application/app/";
        }
    }

    /**
     * Same precedence as getBaseUrl, using the payment_base_url resource; only getPaymentApi reads
     * it.
     */
    public static String getPaymentBaseUrl() {
        if (Global.CONTEXT.getResources().getBoolean(R.bool.staging)) {
            return "https://stg-api.platform.example/";
        } else if (!TextUtils.isEmpty(Global.CONTEXT.getString(R.string.payment_base_url))) {
            return Global.CONTEXT.getString(R.string.payment_base_url);
        } else {
            return "https://api.platform.example/";
        }
    }

    /**
     * Same precedence as getBaseUrl: staging flag first, then a non-empty admin_url resource, then
     * production.
     */
    public static String getAdminUrl() {
        if (Global.CONTEXT.getResources().getBoolean(R.bool.staging)) {
            return "https://staging.restaurant.example/services/emservices/";
        } else if (!TextUtils.isEmpty(Global.CONTEXT.getString(R.string.admin_url))) {
            return Global.CONTEXT.getString(R.string.admin_url);
        } else {
            return "https://admin.restaurant.example/services/emservices/";
        }
    }

    /**
     * The cache is chosen by whether Global.SESSION is empty at the moment of the call. Example:
     * with SESSION null or "", the first call builds service with HeaderInterceptor2 plus basic
     * auth. Once SESSION is non-empty, the next call builds sessionService instead, and service
     * stays cached for later.
     */
    public static ApiService getService() {
        if (TextUtils.isEmpty(Global.SESSION)) {
            if (null == service) {
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                        .connectTimeout(3, TimeUnit.MINUTES)
                        .readTimeout(3, TimeUnit.MINUTES);

                // Added before the header and auth interceptors, so with logging on it records
                // each request as it was before those later interceptors change it.
                if (Global.CONTEXT.getResources().getBoolean(R.bool.logging)) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                    httpClient.addInterceptor(logging);
                }

                httpClient.addInterceptor(new HeaderInterceptor2());

                // Credentials.basic encodes Constant.USER and Constant.PASSWORD as an HTTP Basic
                // header value, which is handed to the interceptor.
                String auth = Credentials.basic(Constant.USER, Constant.PASSWORD);
                if (!TextUtils.isEmpty(auth)) {
                    httpClient.addInterceptor(new BasicAuthInterceptor(auth));
                }

                OkHttpClient client = httpClient.build();

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(getBaseUrl())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(MAIN_THREAD)
                        .build();

                service = retrofit.create(ApiService.class);
            }

            return service;
        } else {
            // In the session branch, HeaderInterceptor4 is the only interceptor besides logging;
            // unlike every other client built in this class, no BasicAuthInterceptor is added.
            if (null == sessionService) {
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                        .connectTimeout(3, TimeUnit.MINUTES)
                        .readTimeout(3, TimeUnit.MINUTES);

                if (Global.CONTEXT.getResources().getBoolean(R.bool.logging)) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                    httpClient.addInterceptor(logging);
                }

                httpClient.addInterceptor(new HeaderInterceptor4());

                OkHttpClient client = httpClient.build();

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(getBaseUrl())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(MAIN_THREAD)
                        .build();

                sessionService = retrofit.create(ApiService.class);
            }

            return sessionService;
        }
    }

    /**
     * Admin services use the host of getAdminUrl.
     */
    public static ApiService getAdminService() {
        // Same session switch as getService, but on the admin URL. Both branches add basic auth
        // and differ only in the header interceptor: HeaderInterceptor3 without a session,
        // HeaderInterceptor with one.
        if (TextUtils.isEmpty(Global.SESSION)) {
            if (null == adminService) {
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                        .connectTimeout(3, TimeUnit.MINUTES)
                        .readTimeout(3, TimeUnit.MINUTES);

                if (Global.CONTEXT.getResources().getBoolean(R.bool.logging)) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                    httpClient.addInterceptor(logging);
                }

                httpClient.addInterceptor(new HeaderInterceptor3());

                String auth = Credentials.basic(Constant.USER, Constant.PASSWORD);
                if (!TextUtils.isEmpty(auth)) {
                    httpClient.addInterceptor(new BasicAuthInterceptor(auth));
                }

                OkHttpClient client = httpClient.build();

                // Retrofit requires the base URL to end with a slash, which the admin URLs do.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(getAdminUrl())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(MAIN_THREAD)
                        .build();

                adminService = retrofit.create(ApiService.class);
            }

            return adminService;
        } else {
            if (null == adminSessionService) {
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                        .connectTimeout(3, TimeUnit.MINUTES)
                        .readTimeout(3, TimeUnit.MINUTES);

                if (Global.CONTEXT.getResources().getBoolean(R.bool.logging)) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                    httpClient.addInterceptor(logging);
                }

                httpClient.addInterceptor(new HeaderInterceptor());

                String auth = Credentials.basic(Constant.USER, Constant.PASSWORD);
                if (!TextUtils.isEmpty(auth)) {
                    httpClient.addInterceptor(new BasicAuthInterceptor(auth));
                }

                OkHttpClient client = httpClient.build();

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(getAdminUrl())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(MAIN_THREAD)
                        .build();

                adminSessionService = retrofit.create(ApiService.class);
            }

            return adminSessionService;
        }
    }

    /**
     * getApi and getApiService are plain aliases of getService and share its two caches.
     */
    public static ApiService getApi() {
        return getService();
    }

    public static ApiService getApiService() {
        return getService();
    }

    /**
     * The payment service: the payment base URL, with the session headers and basic auth.
     */
    public static ApiService getPaymentApi() {
        // Built once and not switched when Global.SESSION changes; only clearServices resets it.
        if (null == paymentService) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3, TimeUnit.MINUTES);

            if (Global.CONTEXT.getResources().getBoolean(R.bool.logging)) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                httpClient.addInterceptor(logging);
            }

            httpClient.addInterceptor(new HeaderInterceptor());
            httpClient.addInterceptor(new BasicAuthInterceptor(Credentials.basic(Constant.USER, Constant.PASSWORD)));

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(getPaymentBaseUrl())
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();

            paymentService = retrofit.create(ApiService.class);
        }
        return paymentService;
    }
}
