/*
 * Registers UserViewModel with Hilt's view-model lookup: one module binds the instance into a map
 * keyed by its class name, and the other adds the same name to the key set.
 */
package ch.pelsavio.whitel.compose.architecture.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserViewModel_HiltModules {
  private UserViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ch.pelsavio.whitel.compose.architecture.viewmodels.UserViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(UserViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey above character for character, or the map entry and the key set
      // no longer line up.
      return "ch.pelsavio.whitel.compose.architecture.viewmodels.UserViewModel";
    }
  }
}
