/*
 * Shows one prize received through its starting intent, with an image slider, a description and a
 * claim button, and provides a builder for that intent. During onCreate it registers on its own
 * view-change notifier, creates the user data service, prize client and keychain service, and
 * reads the prize extra. All of this happens before the superclass onCreate, after which it sets
 * the layout. The layout fires onViewChanged, which binds six views, sends claim taps to
 * buyButtonClicked and calls viewDidLoad. performBuyRequest is moved onto a background thread and
 * showSuccessfullAlert onto the main thread, so the purchase can run off the main thread and
 * report back there. The share item of the options menu goes to shareSelected.
 */
package ch.pelsavio.whitel.ui.prizes;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.clients.PrizeClient_;
import ch.pelsavio.whitel.models.Prize;
import ch.pelsavio.whitel.ui.services.KeychainService_;
import ch.pelsavio.whitel.ui.services.UserDataService_;

import com.github.islamkhsh.CardSliderIndicator;
import com.github.islamkhsh.CardSliderViewPager;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the prize extra, binds the views and the buy button, inflates the share menu, runs
 * viewDidLoad once the layout is set and moves the purchase and its alert onto their threads.
 */
public final class PrizeDetailActivity_ extends PrizeDetailActivity implements HasViews, OnViewChangedListener {
  public static final String PRIZE_EXTRA = "prize";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ must run while this activity's notifier is the current one, because its registration
    // attaches to whatever notifier is installed. The previous notifier is restored right after
    // the superclass has created.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Until this call the six view fields are null. This is why setting the layout comes after
    // super.onCreate has finished.
    setContentView(R.layout.activity_prize_detail);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    userDataService = UserDataService_.getInstance_(this);
    // A new client is made for each activity instance, while both services come from getInstance_
    // with this activity as context.
    prizeClient = new PrizeClient_(this);
    keychainService = KeychainService_.getInstance_(this);
    injectExtras_();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each content change rebinds every view and reruns viewDidLoad.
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
    if (extras_ != null && extras_.containsKey(PRIZE_EXTRA)) {
      // The field is only overwritten when the key is present, so a missing extra leaves prize
      // null on a fresh activity.
      prize = (Prize) extras_.getSerializable(PRIZE_EXTRA);
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reloads prize from a replacing intent without rebinding views or rerunning viewDidLoad.
    injectExtras_();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.share_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The superclass may claim any item first. After that only the share id is handled here, and
    // every other id returns false.
    if (super.onOptionsItemSelected(item)) {
      return true;
    }
    if (item.getItemId() == R.id.share) {
      shareSelected();
      return true;
    }
    return false;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    prizeImages = (CardSliderViewPager) hasViews.internalFindViewById(R.id.prizeImages);
    indicator = (CardSliderIndicator) hasViews.internalFindViewById(R.id.indicator);
    titleTextView = (TextView) hasViews.internalFindViewById(R.id.titleTextView);
    descriptionWrapper = (LinearLayout) hasViews.internalFindViewById(R.id.descriptionWrapper);
    descriptionTextView = (TextView) hasViews.internalFindViewById(R.id.descriptionTextView);
    claimButton = (Button) hasViews.internalFindViewById(R.id.claimButton);
    // Skipped when the layout lacks the claim button, in which case the other views are still
    // bound and viewDidLoad still runs.
    if (claimButton != null) {
      claimButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PrizeDetailActivity_.this.buyButtonClicked();
        }
      });
    }
    viewDidLoad();
  }

  @Override
  public void performBuyRequest() {
    // Returns immediately and runs the superclass purchase on a background thread with no delay. A
    // throwable from it is handed to the default uncaught exception handler rather than lost in
    // the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          PrizeDetailActivity_.super.performBuyRequest();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void showSuccessfullAlert() {
    // Posted to the main thread so the background purchase can call it. The alert appears only
    // when the main looper runs the task.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PrizeDetailActivity_.super.showSuccessfullAlert();
      }
    }, 0L);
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
      super(context, PrizeDetailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The context is the fragment's activity, and the fragment is kept so a result request can
      // go through it.
      super(fragment.getActivity(), PrizeDetailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), PrizeDetailActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment is tried first, then a framework fragment, then an activity context.
      // For example, a builder from a service context with request code 9 falls to the last
      // branch, starts plainly and gets no result.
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

    public IntentBuilder_ prize(Prize prize) {
      // Stored under PRIZE_EXTRA, the key that injectExtras_ reads on arrival.
      return super.extra(PRIZE_EXTRA, prize);
    }
  }
}
