/*
 * Dagger factory that builds a HouseRemotePresent around an ApiServiceV1, either through get,
 * which asks the provider for a client on each call, or directly through the static newInstance.
 */
package ch.pelsavio.whitel.notification_handlers;

import ch.pelsavio.whitel.compose.ApiServiceV1;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HouseRemotePresent_Factory
  implements Factory<HouseRemotePresent>
{
  private final Provider<ApiServiceV1> clientProvider;
  
  public HouseRemotePresent_Factory(Provider<ApiServiceV1> clientProvider)
  {
    this.clientProvider = clientProvider;
  }
  
  public HouseRemotePresent get()
  {
    // Each call returns a new HouseRemotePresent; the provider alone decides whether the client is
    // shared.
    return newInstance(clientProvider.get());
  }
  
  public static HouseRemotePresent_Factory create(Provider<ApiServiceV1> provider)
  {
    return new HouseRemotePresent_Factory(provider);
  }
  
  public static HouseRemotePresent newInstance(ApiServiceV1 client)
  {
    return new HouseRemotePresent(client);
  }
}
