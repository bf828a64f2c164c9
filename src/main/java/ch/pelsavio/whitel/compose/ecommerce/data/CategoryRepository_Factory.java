/*
 * Supplies CategoryRepository for injection, built around the ApiServiceV1 taken from the provider
 * on each get call.
 */
package ch.pelsavio.whitel.compose.ecommerce.data;

import ch.pelsavio.whitel.compose.ApiServiceV1;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryRepository_Factory implements Factory<CategoryRepository> {
  private final Provider<ApiServiceV1> apiServiceProvider;

  public CategoryRepository_Factory(Provider<ApiServiceV1> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CategoryRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static CategoryRepository_Factory create(Provider<ApiServiceV1> apiServiceProvider) {
    return new CategoryRepository_Factory(apiServiceProvider);
  }

  /**
   * Static so a caller that already holds an ApiServiceV1 can build the repository without a
   * provider; each call returns a new instance.
   */
  public static CategoryRepository newInstance(ApiServiceV1 apiService) {
    return new CategoryRepository(apiService);
  }
}
