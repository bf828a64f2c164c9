/*
 * Builds CartViewModel instances for Dagger. Each get() call asks the stored provider for an
 * ApiServiceV1 and passes it to newInstance, which calls the constructor directly. The static
 * create wraps a provider in a new factory.
 */
package ch.pelsavio.whitel.compose.ecommerce.viewmodels;

import ch.pelsavio.whitel.compose.ApiServiceV1;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartViewModel_Factory implements Factory<CartViewModel> {
  private final Provider<ApiServiceV1> apiServiceV1Provider;

  public CartViewModel_Factory(Provider<ApiServiceV1> apiServiceV1Provider) {
    this.apiServiceV1Provider = apiServiceV1Provider;
  }

  @Override
  public CartViewModel get() {
    // The provider is queried on every call rather than once, so each view model gets whatever
    // instance the provider's scoping hands out.
    return newInstance(apiServiceV1Provider.get());
  }

  public static CartViewModel_Factory create(Provider<ApiServiceV1> apiServiceV1Provider) {
    return new CartViewModel_Factory(apiServiceV1Provider);
  }

  public static CartViewModel newInstance(ApiServiceV1 apiServiceV1) {
    return new CartViewModel(apiServiceV1);
  }
}
