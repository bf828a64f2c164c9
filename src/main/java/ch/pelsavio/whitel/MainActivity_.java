package ch.pelsavio.whitel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ch.pelsavio.whitel.clients.DeviceTokenClient_;
import ch.pelsavio.whitel.features.FeatureClient_;
import ch.pelsavio.whitel.notification_handlers.NewsRemotePresent_;
import ch.pelsavio.whitel.notification_handlers.PrizeRemotePresent_;
import ch.pelsavio.whitel.notification_handlers.PromotionRemotePresent_;
import ch.pelsavio.whitel.ui.services.LoginService_;
import ch.pelsavio.whitel.ui.services.UserDataService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fills the presenters, clients and services MainActivity leaves unset, binds navView once the
 * layout is set, then runs init(); fetchFeatures runs in the background while init waits for it,
 * and sendDeviceToken in the background too.
 */
public final class MainActivity_
  extends Hilt_MainActivity_
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public MainActivity_() {}
  
  public void onCreate(Bundle bundle)
  {
    // Hilt injects houseRemotePresenter during super.onCreate; the rest is set by init_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_main);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  private void init_(Bundle bundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    newsRemotePresenter = NewsRemotePresent_.getInstance_(this);
    prizeRemotePresenter = PrizeRemotePresent_.getInstance_(this);
    promotionRemotePresenter = PromotionRemotePresent_.getInstance_(this);
    deviceTokenClient = new DeviceTokenClient_(this);
    featureClient = new FeatureClient_(this);
    userDataService = UserDataService_.getInstance_(this);
    loginService = LoginService_.getInstance_(this);
  }
  
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    this.navView = hasViews.internalFindViewById(R.id.nav_view);
    init();
  }
  
  public void fetchFeatures()
  {
    // init() holds the semaphore's permit; super.fetchFeatures hands it back when it ends.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          MainActivity_.super.fetchFeatures();
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  public void sendDeviceToken(final String token)
  {
    // Called back on the main thread with the token; the request itself runs in the background.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          MainActivity_.super.sendDeviceToken(token);
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
