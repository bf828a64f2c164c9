package ch.pelsavio.whitel.compose.ecommerce.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShippingAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ShippingAddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException here if the module ever yields null.
    return Preconditions.checkNotNullFromProvides(ShippingAddressViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Gives a lazy, thread-safe single instance through class initialization on first create().
   */
  private static final class InstanceHolder {
    private static final ShippingAddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShippingAddressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
