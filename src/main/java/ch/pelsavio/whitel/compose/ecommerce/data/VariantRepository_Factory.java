/*
 * Supplies VariantRepository for injection, built around the ApiServiceV1 taken from the provider
 * on each get call.
 */
package ch.pelsavio.whitel.compose.ecommerce.data;

import ch.pelsavio.whitel.compose.ApiServiceV1;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VariantRepository_Factory implements Factory<VariantRepository> {
  private final Provider<ApiServiceV1> apiServiceProvider;

  public VariantRepository_Factory(Provider<ApiServiceV1> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VariantRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static VariantRepository_Factory create(Provider<ApiServiceV1> apiServiceProvider) {
    return new VariantRepository_Factory(apiServiceProvider);
  }

  /**
   * Static so a caller that already holds an ApiServiceV1 can build the repository without a
   * provider; each call returns a new instance.
   */
  public static VariantRepository newInstance(ApiServiceV1 apiService) {
    return new VariantRepository(apiService);
  }
}
