/*
 * Registers OrdersViewModel with Hilt's view model lookup under its fully qualified class name.
 * BindsModule adds the instance to the ViewModel map keyed by that string, and KeyModule
 * contributes the same string to the key set. The two literals must match exactly for the lookup
 * to pair them.
 */
package ch.pelsavio.whitel.compose.ecommerce.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OrdersViewModel_HiltModules {
  private OrdersViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.pelsavio.whitel.compose.ecommerce.viewmodels.OrdersViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(OrdersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ch.pelsavio.whitel.compose.ecommerce.viewmodels.OrdersViewModel";
    }
  }
}
