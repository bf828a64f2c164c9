/*
 * Extends PayPremiumVideosActivity with field setup and threading: onCreate fills the ephemeral
 * key provider and the videos client before the parent onCreate runs, then sets the payment
 * layout, and every setContentView notifies listeners so that viewDidLoad runs once the views
 * exist. confirmStripePaymet is moved to the UI thread and executePayment to a background thread.
 * IntentBuilder_ starts this screen from a context, a framework fragment or a support fragment.
 */
package ch.pelsavio.whitel.premium_promotions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.ui.ecommerce.EphemeralKeyProvider_;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentMethod;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayPremiumVideosActivity_
  extends PayPremiumVideosActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public PayPremiumVideosActivity_() {}
  
  public void onCreate(Bundle bundle)
  {
    // The instance notifier is made current while init_ registers this activity as its listener,
    // and the previous notifier is restored afterwards so later registrations go to it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate, so the onViewChanged call it triggers runs
    // viewDidLoad with the init_ fields already set.
    setContentView(R.layout.activity_pay_premium_promotions_videos);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  private void init_(Bundle bundle)
  {
    ephemeralKeyProvider = EphemeralKeyProvider_.getInstance_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    premiumPromotionsVideosClient = new PremiumPromotionsVideosClient_(this);
  }
  
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each overload notifies in the same way, so viewDidLoad runs again whenever the content view
    // is replaced.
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
  
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  public void onViewChanged(HasViews views)
  {
    viewDidLoad();
  }
  
  public void confirmStripePaymet(final ConfirmPaymentIntentParams confirmParams)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        // Posted to the UI thread with zero delay; the caller does not wait for the parent
        // confirmation to finish.
        PayPremiumVideosActivity_.super.confirmStripePaymet(confirmParams);
      }
      
    }, 0L);
  }
  
  public void executePayment(final PaymentMethod paymentMethod)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          PayPremiumVideosActivity_.super.executePayment(paymentMethod);
        }
        catch (Throwable e)
        {
          // Errors from the parent payment call go to the default uncaught-exception handler
          // instead of vanishing inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  /**
   * Holds at most one fragment, the one given to its constructor, so startForResult can send the
   * result back to that fragment.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;
    
    public IntentBuilder_(Context context)
    {
      super(context, PayPremiumVideosActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), PayPremiumVideosActivity_.class);
      fragment_ = fragment;
    }
    

    public IntentBuilder_(androidx.fragment.app.Fragment fragment)
    {
      super(fragment.getActivity(), PayPremiumVideosActivity_.class);
      fragmentSupport_ = fragment;
    }
    
    public PostActivityStarter startForResult(int requestCode)
    {
      // Checks run in order: support fragment, framework fragment, activity; a plain context
      // cannot receive a result, so it falls back to startActivity and requestCode is dropped.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else if (fragment_ != null) {
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      } else if ((context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
