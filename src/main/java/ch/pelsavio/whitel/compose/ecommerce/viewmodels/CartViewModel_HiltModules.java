/*
 * Registers CartViewModel with Hilt's view model lookup under its fully qualified class name.
 * BindsModule puts the instance into the ViewModel map keyed by that string, and KeyModule adds
 * the same string to the key set. The two literals must stay identical, or the entry cannot be
 * matched.
 */
package ch.pelsavio.whitel.compose.ecommerce.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CartViewModel_HiltModules {
  private CartViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.pelsavio.whitel.compose.ecommerce.viewmodels.CartViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CartViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ch.pelsavio.whitel.compose.ecommerce.viewmodels.CartViewModel";
    }
  }
}
