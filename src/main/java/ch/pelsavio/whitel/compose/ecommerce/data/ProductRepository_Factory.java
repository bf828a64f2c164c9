/*
 * Supplies ProductRepository for injection, built around the ApiServiceV2 taken from the provider
 * on each get call.
 */
package ch.pelsavio.whitel.compose.ecommerce.data;

import ch.pelsavio.whitel.compose.ApiServiceV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductRepository_Factory implements Factory<ProductRepository> {
  private final Provider<ApiServiceV2> apiServiceProvider;

  public ProductRepository_Factory(Provider<ApiServiceV2> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static ProductRepository_Factory create(Provider<ApiServiceV2> apiServiceProvider) {
    return new ProductRepository_Factory(apiServiceProvider);
  }

  /**
   * Static so a caller that already holds an ApiServiceV2 can build the repository without a
   * provider; each call returns a new instance.
   */
  public static ProductRepository newInstance(ApiServiceV2 apiService) {
    return new ProductRepository(apiService);
  }
}
