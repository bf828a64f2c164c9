/*
 * Builds one user data service per process on the application context, with a user client and a
 * promotions video client, then has it update its data straight away. fetchUserData returns at
 * once and runs the inherited fetch on a background thread.
 */
package ch.pelsavio.whitel.ui.services;

import android.content.Context;

import ch.pelsavio.whitel.clients.UserClient_;
import ch.pelsavio.whitel.premium_promotions.PremiumPromotionsVideosClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserDataService_ extends UserDataService {
  private Context context_;

  private UserDataService_(Context context) {
    context_ = context;
  }

  public static UserDataService_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new UserDataService_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private static UserDataService_ instance_;

  private void init_() {
    userClient = new UserClient_(context_);
    premiumPromotionsVideosClient = new PremiumPromotionsVideosClient_(context_);
    // Runs at the end of init_, so it happens only on the first getInstance_ call and only after
    // both clients exist.
    updateUserData();
  }

  @Override
  public void fetchUserData() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        // Failures go to the default uncaught handler instead of vanishing inside the executor.
        try {
          UserDataService_.super.fetchUserData();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

}
