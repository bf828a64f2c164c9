/*
 * Dagger members injector that assigns MainActivity's houseRemotePresenter field from a provider.
 * The constructor and create only store the provider, and each injectMembers call fetches one
 * value from it.
 */
package ch.pelsavio.whitel;

import ch.pelsavio.whitel.notification_handlers.HouseRemotePresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    /**
     * Held rather than resolved up front, so the value is obtained only when injection happens.
     */
    private final Provider<HouseRemotePresent> houseRemotePresenterProvider;

    public MainActivity_MembersInjector(Provider<HouseRemotePresent> houseRemotePresenterProvider) {
        this.houseRemotePresenterProvider = houseRemotePresenterProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<HouseRemotePresent> houseRemotePresenterProvider) {
        return new MainActivity_MembersInjector(houseRemotePresenterProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(MainActivity instance) {
        injectHouseRemotePresenter(instance, this.houseRemotePresenterProvider.get());
    }

    /**
     * Static, so generated components can assign the field without holding an injector instance;
     * this requires the field to be accessible from this package.
     */
    public static void injectHouseRemotePresenter(MainActivity instance, HouseRemotePresent houseRemotePresenter) {
        instance.houseRemotePresenter = houseRemotePresenter;
    }
}
