package com.alrino.blinklibrary.api;

import android.util.Log;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Wraps an {@link OkHttpClient.Builder} and applies SSL settings to it. If the builder does not provide the SSL method,
 * the default SSL setup is used.
 */
public class OkHttpBuilder {
  /** Our {@link OkHttpClient.Builder}, which will later get built into an OkHttpClient */
  public OkHttpClient.Builder builder = new OkHttpClient.Builder();

  /** Registers our SSL settings with the builder. */
  public OkHttpBuilder withSslSocketFactory(SSLSocketFactory factory, X509TrustManager manager) {
      // NoSuchMethodError means the OkHttp on the classpath lacks this two-argument method; the
      // builder then keeps its platform default SSL setup and chaining still works.
      try {
          this.builder.sslSocketFactory(factory, manager);
      } catch (NoSuchMethodError e) {
          Log.d("OKHttpBuilder", "use default ssl");
      }
      return this;
  }
}
