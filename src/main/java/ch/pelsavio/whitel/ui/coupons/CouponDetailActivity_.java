/*
 * Prepares CouponDetailActivity before the parent's onCreate by creating the QR code generator and
 * copying the coupon out of the intent. Only after that does it set activity_coupon_detail, so
 * viewDidLoad always finds both in place. setIntent reads the extras again, so a replaced intent
 * refreshes coupon. IntentBuilder_ builds the launching intent from a context, a platform fragment
 * or an androidx fragment, and its coupon method stores the coupon under the same key that is read
 * back here.
 */
package ch.pelsavio.whitel.ui.coupons;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.models.Coupon;
import ch.pelsavio.whitel.services.QRCodeGenerator;

import com.github.islamkhsh.CardSliderIndicator;
import com.github.islamkhsh.CardSliderViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the coupon extra, binds the views and runs viewDidLoad once the layout is set.
 */
public final class CouponDetailActivity_ extends CouponDetailActivity implements HasViews, OnViewChangedListener {
  /**
   * The key shared by IntentBuilder_.coupon and injectExtras_. Changing it on one side alone
   * leaves coupon unset.
   */
  public static final String COUPON_EXTRA = "coupon";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes init_'s registration attach this activity to onViewChangedNotifier_. The
    // previous notifier is restored before setContentView, which notifies through the field
    // directly.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set last, so the view lookup and viewDidLoad run after qrCodeGenerator and coupon exist.
    setContentView(R.layout.activity_coupon_detail);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    qrCodeGenerator = new QRCodeGenerator();
    injectExtras_();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras, or no coupon key, coupon keeps whatever value it already had instead of
    // being cleared.
    if (extras_ != null && extras_.containsKey(COUPON_EXTRA)) {
      coupon = (Coupon) extras_.getSerializable(COUPON_EXTRA);
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleTextView = (TextView) hasViews.internalFindViewById(R.id.coupon_detail_title);
    endWrapper = (LinearLayout) hasViews.internalFindViewById(R.id.coupon_detail_end_time_wrapper);
    endTextView = (TextView) hasViews.internalFindViewById(R.id.coupon_detail_end_time);
    usableTextView = (TextView) hasViews.internalFindViewById(R.id.coupon_detail_usable);
    couponImages = (CardSliderViewPager) hasViews.internalFindViewById(R.id.coupon_detail_images);
    indicator = (CardSliderIndicator) hasViews.internalFindViewById(R.id.coupon_indicator);
    qrCodeImageView = (ImageView) hasViews.internalFindViewById(R.id.coupon_detail_qr_code);
    // Runs after all seven view fields are assigned, so viewDidLoad can use any of them.
    viewDidLoad();
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, CouponDetailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The host activity serves as the context. The fragment is kept so startForResult can send
      // the result back to it.
      super(fragment.getActivity(), CouponDetailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), CouponDetailActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries an androidx fragment first (this path passes no lastOptions), then a platform
      // fragment, then an activity context. A plain context cannot receive a result, so the intent
      // is only started.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else if (fragment_ != null) {
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    public IntentBuilder_ coupon(Coupon coupon) {
      // The coupon goes in as a Serializable extra, which is why injectExtras_ reads it with
      // getSerializable and a cast.
      return super.extra(COUPON_EXTRA, coupon);
    }
  }
}
