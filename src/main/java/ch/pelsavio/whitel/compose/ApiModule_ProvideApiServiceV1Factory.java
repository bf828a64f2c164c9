/*
 * Supplies ApiServiceV1 for dependency injection by pulling an OkHttpClient and a Gson from their
 * providers and handing both to ApiModule. get draws fresh values from the providers on each call,
 * so any reuse depends on how those providers are scoped.
 */
package ch.pelsavio.whitel.compose;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideApiServiceV1Factory implements Factory<ApiServiceV1> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideApiServiceV1Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiServiceV1 get() {
    return provideApiServiceV1(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideApiServiceV1Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideApiServiceV1Factory(okHttpClientProvider, gsonProvider);
  }

  public static ApiServiceV1 provideApiServiceV1(OkHttpClient okHttpClient, Gson gson) {
    // Throws NullPointerException if the module method returns null, so null never reaches an
    // injected class.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApiServiceV1(okHttpClient, gson));
  }
}
