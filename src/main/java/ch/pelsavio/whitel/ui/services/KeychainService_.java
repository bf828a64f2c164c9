/*
 * Lazily builds one keychain service per process around the application context, with a Keychain_
 * wrapper. Later getInstance_ calls return that same object and ignore their context argument.
 */
package ch.pelsavio.whitel.ui.services;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KeychainService_ extends KeychainService {
  private Context context_;

  private KeychainService_(Context context) {
    context_ = context;
  }

  public static KeychainService_ getInstance_(Context context) {
    if (instance_ == null) {
      // The current notifier is cleared while the singleton is built and then restored. This keeps
      // anything registered during init_ off a notifier the caller had installed.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new KeychainService_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private static KeychainService_ instance_;

  private void init_() {
    keychain = new Keychain_(context_);
  }

}
