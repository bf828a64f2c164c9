/*
 * Builds HousesRepository instances for Dagger. Each get() call asks the stored provider for an
 * ApiServiceV1 and passes it to newInstance, which calls the repository's constructor. The static
 * create wraps a provider in a new factory.
 */
package ch.pelsavio.whitel.compose.myhouse.data;

import ch.pelsavio.whitel.compose.ApiServiceV1;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HousesRepository_Factory implements Factory<HousesRepository> {
  private final Provider<ApiServiceV1> apiServiceProvider;

  public HousesRepository_Factory(Provider<ApiServiceV1> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HousesRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static HousesRepository_Factory create(Provider<ApiServiceV1> apiServiceProvider) {
    return new HousesRepository_Factory(apiServiceProvider);
  }

  public static HousesRepository newInstance(ApiServiceV1 apiService) {
    return new HousesRepository(apiService);
  }
}
