/*
 * Registers ProductViewModel with Hilt's view model lookup under its fully qualified class name.
 * BindsModule places the instance in the ViewModel map keyed by that string, and KeyModule adds
 * the same string to the key set. Both literals must stay identical for the entry to resolve.
 */
package ch.pelsavio.whitel.compose.ecommerce.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProductViewModel_HiltModules {
  private ProductViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.pelsavio.whitel.compose.ecommerce.viewmodels.ProductViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ProductViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ch.pelsavio.whitel.compose.ecommerce.viewmodels.ProductViewModel";
    }
  }
}
