/*
 * Registers HousesViewModel with Hilt's ViewModel factory. BindsModule puts the model into the map
 * keyed by its class name, and KeyModule adds that name to the key set the factory checks first.
 */
package ch.pelsavio.whitel.compose.myhouse.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HousesViewModel_HiltModules {
  private HousesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is a provider, so each lookup asks Dagger for a HousesViewModel through its
     * own binding.
     */
    @Binds
    @IntoMap
    @StringKey("ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(HousesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // The same string as the map key above: HiltViewModelFactory matches the class name to both.
      return "ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel";
    }
  }
}
