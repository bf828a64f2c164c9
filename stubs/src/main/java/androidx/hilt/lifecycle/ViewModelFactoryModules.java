package androidx.hilt.lifecycle;

import dagger.Module;

/**
 * Stand-in for androidx.hilt.lifecycle's ViewModelFactoryModules (not served here): the two
 * modules that PelsavioApplication_HiltComponents lists for its activity and fragment components.
 * They bind nothing: hilt-android's own HiltViewModelFactory already makes the app's view models.
 */
public final class ViewModelFactoryModules {

    private ViewModelFactoryModules() {
    }

    @Module
    public interface ActivityModule {
    }

    @Module
    public interface FragmentModule {
    }
}
