/*
 * Lets Dagger build five types by calling the AndroidAnnotations constructors and getInstance_
 * factories directly. Every method is static and needs at most the application context, which the
 * application's component supplies through ApplicationContextModule.
 */
package ch.pelsavio.whitel;

import android.content.Context;

import ch.pelsavio.whitel.clients.UserClient;
import ch.pelsavio.whitel.clients.UserClient_;
import ch.pelsavio.whitel.services.QRCodeGenerator;
import ch.pelsavio.whitel.ui.services.KeychainService;
import ch.pelsavio.whitel.ui.services.KeychainService_;
import ch.pelsavio.whitel.ui.services.LoginService;
import ch.pelsavio.whitel.ui.services.LoginService_;
import ch.pelsavio.whitel.ui.services.UserDataService;
import ch.pelsavio.whitel.ui.services.UserDataService_;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Hands Hilt-injected classes (ProfileFragment) the same AndroidAnnotations beans the rest of the
 * app uses: the shared singletons, and a new client or generator as @Bean would make.
 */
@Module
public final class BeansModule {
    /**
     * Holds only static provider methods, so Dagger never needs an instance.
     */
    private BeansModule() {
    }

    /**
     * Unscoped, so each injection point gets a fresh UserClient_, built on the application context
     * rather than an activity's.
     */
    @Provides
    static UserClient userClient(@ApplicationContext Context context) {
        return new UserClient_(context);
    }

    /**
     * getInstance_ runs on every injection; any sharing comes from that factory, not from a Dagger
     * scope.
     */
    @Provides
    static KeychainService keychainService(@ApplicationContext Context context) {
        return KeychainService_.getInstance_(context);
    }

    @Provides
    static UserDataService userDataService(@ApplicationContext Context context) {
        return UserDataService_.getInstance_(context);
    }

    @Provides
    static LoginService loginService(@ApplicationContext Context context) {
        return LoginService_.getInstance_(context);
    }

    @Provides
    static QRCodeGenerator qrCodeGenerator() {
        return new QRCodeGenerator();
    }
}
