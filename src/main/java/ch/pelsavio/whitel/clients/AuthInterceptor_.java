/*
 * Lazily creates a single shared AuthInterceptor_ and fills its login and keychain service fields.
 * Every caller of getInstance_ after the first gets that same object back, whatever context it
 * passes.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.ui.services.KeychainService_;
import ch.pelsavio.whitel.ui.services.LoginService_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthInterceptor_ extends AuthInterceptor {
  private static AuthInterceptor_ instance_;

  private Context context_;

  private AuthInterceptor_(Context context) {
    context_ = context;
  }

  public static AuthInterceptor_ getInstance_(Context context) {
    if (instance_ == null) {
      // The current view-change notifier is set to null while the instance is built and is put
      // back afterwards. This way, building the interceptor registers nothing with a notifier the
      // caller had active.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // Only the application context is kept, never the context the caller passed in.
      instance_ = new AuthInterceptor_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    // Fills the service fields inherited from AuthInterceptor, using the application context
    // stored in the constructor.
    loginService = LoginService_.getInstance_(context_);
    keychainService = KeychainService_.getInstance_(context_);
  }
}
