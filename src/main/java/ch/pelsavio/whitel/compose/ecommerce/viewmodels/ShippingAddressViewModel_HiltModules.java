/*
 * Registers ShippingAddressViewModel with Hilt's view model lookup under its fully qualified class
 * name. BindsModule binds the instance into the ViewModel map keyed by that string, and KeyModule
 * contributes the same string to the key set. Renaming the class means updating both literals
 * together.
 */
package ch.pelsavio.whitel.compose.ecommerce.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ShippingAddressViewModel_HiltModules {
  private ShippingAddressViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.pelsavio.whitel.compose.ecommerce.viewmodels.ShippingAddressViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ShippingAddressViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ch.pelsavio.whitel.compose.ecommerce.viewmodels.ShippingAddressViewModel";
    }
  }
}
