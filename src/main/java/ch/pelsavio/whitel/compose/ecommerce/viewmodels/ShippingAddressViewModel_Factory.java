/*
 * Builds ShippingAddressViewModel instances for Dagger from an AddressRepository provider and an
 * ApiServiceV1 provider. get() fetches one value from each provider and passes them to
 * newInstance, which invokes the constructor. The static create builds a factory around the two
 * providers.
 */
package ch.pelsavio.whitel.compose.ecommerce.viewmodels;

import ch.pelsavio.whitel.compose.ApiServiceV1;
import ch.pelsavio.whitel.compose.ecommerce.data.AddressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShippingAddressViewModel_Factory implements Factory<ShippingAddressViewModel> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<ApiServiceV1> apiServiceProvider;

  public ShippingAddressViewModel_Factory(Provider<AddressRepository> addressRepositoryProvider,
      Provider<ApiServiceV1> apiServiceProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShippingAddressViewModel get() {
    // The repository is fetched before the API service, matching the constructor's parameter
    // order. Both providers are asked again on every call.
    return newInstance(addressRepositoryProvider.get(), apiServiceProvider.get());
  }

  public static ShippingAddressViewModel_Factory create(
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ApiServiceV1> apiServiceProvider) {
    return new ShippingAddressViewModel_Factory(addressRepositoryProvider, apiServiceProvider);
  }

  public static ShippingAddressViewModel newInstance(AddressRepository addressRepository,
      ApiServiceV1 apiService) {
    return new ShippingAddressViewModel(addressRepository, apiService);
  }
}
