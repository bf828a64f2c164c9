/*
 * Login entry point: the three login calls run their inherited logic on a background executor, and
 * the login and logout callbacks are posted to the UI thread. Each instance builds its own
 * LoginClient_ but shares the KeychainService_ singleton. rebind swaps the context and rebuilds
 * both references.
 */
package ch.pelsavio.whitel.ui.services;

import android.content.Context;

import ch.pelsavio.whitel.clients.LoginClient_;
import ch.pelsavio.whitel.dtos.FacebookLoginRequest;
import ch.pelsavio.whitel.dtos.GoogleLoginRequest;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class LoginService_ extends LoginService {
  private Context context_;

  private LoginService_(Context context) {
    context_ = context;
    init_();
  }

  public static LoginService_ getInstance_(Context context) {
    // Unlike the keychain and user data services, each call creates a new instance, which keeps
    // the given context as it is.
    return new LoginService_(context);
  }

  private void init_() {
    keychainService = KeychainService_.getInstance_(context_);
    loginClient = new LoginClient_(context_);
  }

  /**
   * Rerunning init_ replaces loginClient with one built on the new context. The keychain reference
   * stays the same singleton.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  @Override
  public void didLogin() {
    // Posting with zero delay makes the inherited didLogin run on the main thread even when it is
    // called from a login worker thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LoginService_.super.didLogin();
      }
    }, 0L);
  }

  @Override
  public void didLogout() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LoginService_.super.didLogout();
      }
    }, 0L);
  }

  @Override
  public void facebookLogin(final FacebookLoginRequest body) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        // Any throwable from the login goes to the default uncaught handler, because the caller
        // has already returned and cannot catch it.
        try {
          LoginService_.super.facebookLogin(body);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void googleLogin(final GoogleLoginRequest body) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          LoginService_.super.googleLogin(body);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void debugLogin() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          LoginService_.super.debugLogin();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

}
