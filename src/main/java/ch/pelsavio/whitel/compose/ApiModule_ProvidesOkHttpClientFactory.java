/*
 * Builds the OkHttpClient that the API service factories take, from a logging interceptor and the
 * bearer interceptor fetched from their providers. Both go to ApiModule, which decides how they
 * are attached to the client. A null result fails fast instead of reaching injected classes.
 */
package ch.pelsavio.whitel.compose;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<BearerLoginInterceptor> bearerLoginInterceptorProvider;

  public ApiModule_ProvidesOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<BearerLoginInterceptor> bearerLoginInterceptorProvider) {
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.bearerLoginInterceptorProvider = bearerLoginInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are asked again and ApiModule is called again on each get; whether a client
    // is reused is up to them.
    return providesOkHttpClient(httpLoggingInterceptorProvider.get(), bearerLoginInterceptorProvider.get());
  }

  public static ApiModule_ProvidesOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<BearerLoginInterceptor> bearerLoginInterceptorProvider) {
    return new ApiModule_ProvidesOkHttpClientFactory(httpLoggingInterceptorProvider, bearerLoginInterceptorProvider);
  }

  /**
   * The argument order here is logging first, then bearer, matching the module method's
   * parameters.
   */
  public static OkHttpClient providesOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor,
      BearerLoginInterceptor bearerLoginInterceptor) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.providesOkHttpClient(httpLoggingInterceptor, bearerLoginInterceptor));
  }
}
