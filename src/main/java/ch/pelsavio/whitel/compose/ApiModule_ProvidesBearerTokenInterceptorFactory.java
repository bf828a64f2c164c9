/*
 * Supplies BearerLoginInterceptor for injection by taking a Context from its provider and passing
 * it to ApiModule on each get call. The interceptor it yields is the type the OkHttpClient factory
 * asks for.
 */
package ch.pelsavio.whitel.compose;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesBearerTokenInterceptorFactory implements Factory<BearerLoginInterceptor> {
  private final Provider<Context> contextProvider;

  public ApiModule_ProvidesBearerTokenInterceptorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BearerLoginInterceptor get() {
    return providesBearerTokenInterceptor(contextProvider.get());
  }

  public static ApiModule_ProvidesBearerTokenInterceptorFactory create(
      Provider<Context> contextProvider) {
    return new ApiModule_ProvidesBearerTokenInterceptorFactory(contextProvider);
  }

  public static BearerLoginInterceptor providesBearerTokenInterceptor(Context context) {
    // A null from the module method is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.providesBearerTokenInterceptor(context));
  }
}
