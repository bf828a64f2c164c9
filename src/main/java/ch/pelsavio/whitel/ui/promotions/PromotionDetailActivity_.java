/*
 * Subclass of PromotionDetailActivity that fills the superclass's fields before its onCreate runs
 * and drives the rest of its lifecycle. onCreate injects the client, the two services and the
 * promotion extra first, then calls super.onCreate, then sets the layout. Each setContentView
 * override triggers onViewChanged, which binds the views and the claim click, then calls
 * viewDidLoad. The claim request runs on a background task and the success alert on the main
 * thread. Other code starts this screen through IntentBuilder_, which puts the promotion under
 * PROMOTION_EXTRA.
 */
package ch.pelsavio.whitel.ui.promotions;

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
import ch.pelsavio.whitel.clients.PromotionClient_;
import ch.pelsavio.whitel.models.Promotion;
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
 * Reads the promotion extra, binds the views and the claim button, inflates the promotion menu,
 * runs viewDidLoad once the layout is set, hands result 350 to enableVideo and moves the claim and
 * its alert onto their threads.
 */
public final class PromotionDetailActivity_ extends PromotionDetailActivity implements HasViews, OnViewChangedListener {
  /**
   * One key links three places: IntentBuilder_.promotion writes the Promotion under it,
   * injectExtras_ reads it back, and the boot test reads it from the started intent.
   */
  public static final String PROMOTION_EXTRA = "promotion";
  /**
   * Per-instance notifier; init_ registers this activity on it, so notifyViewChanged reaches this
   * activity's onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so the superclass's onCreate already sees the client, the
    // services and the promotion set.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate. The overridden setContentView then notifies, so
    // views are bound and viewDidLoad runs before onCreate returns.
    setContentView(R.layout.activity_promotion_detail);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // A new PromotionClient_ is made for each activity, while both services come from their
    // getInstance_ calls.
    promotionClient = new PromotionClient_(this);
    userDataService = UserDataService_.getInstance_(this);
    keychainService = KeychainService_.getInstance_(this);
    injectExtras_();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked: T is whatever the caller expects. onViewChanged casts each result to
    // its own view type.
    return (T) findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // All three setContentView overloads notify, so the views are bound whichever overload is
    // used.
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
    // With no extras, or no "promotion" key, promotion keeps its previous value. getSerializable's
    // result is cast straight to Promotion.
    if (extras_ != null && extras_.containsKey(PROMOTION_EXTRA)) {
      promotion = (Promotion) extras_.getSerializable(PROMOTION_EXTRA);
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replacing intent refreshes promotion. setIntent does not notify, so the views are not
    // bound again and viewDidLoad does not rerun.
    injectExtras_();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The promotion menu is inflated before super, so the superclass sees its items and can still
    // change them.
    getMenuInflater().inflate(R.menu.promotion, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The superclass gets the first chance at each item; the share item is handled only if the
    // superclass did not consume it.
    if (super.onOptionsItemSelected(item)) {
      return true;
    }
    if (item.getItemId() == R.id.share) {
      shareSelected();
      return true;
    }
    // Returning false leaves the item to the system's default handling.
    return false;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Every lookup goes through internalFindViewById, that is findViewById on this activity. An id
    // missing from the layout gives null.
    promotionImages = (CardSliderViewPager) hasViews.internalFindViewById(R.id.promotionImages);
    indicator = (CardSliderIndicator) hasViews.internalFindViewById(R.id.indicator);
    titleTextView = (TextView) hasViews.internalFindViewById(R.id.titleTextView);
    descriptionWrapper = (LinearLayout) hasViews.internalFindViewById(R.id.descriptionWrapper);
    descriptionTextView = (TextView) hasViews.internalFindViewById(R.id.descriptionTextView);
    costWrapper = (LinearLayout) hasViews.internalFindViewById(R.id.costWrapper);
    costTextView = (TextView) hasViews.internalFindViewById(R.id.costTextView);
    startWrapper = (LinearLayout) hasViews.internalFindViewById(R.id.startWrapper);
    startTextView = (TextView) hasViews.internalFindViewById(R.id.startTextView);
    endWrapper = (LinearLayout) hasViews.internalFindViewById(R.id.endWrapper);
    endTextView = (TextView) hasViews.internalFindViewById(R.id.endTextView);
    claimButton = (Button) hasViews.internalFindViewById(R.id.claimButton);
    // Only the click binding is guarded; the other fields are assigned even when null.
    if (claimButton != null) {
      claimButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PromotionDetailActivity_.this.claimButtonClicked();
        }
      });
    }
    // viewDidLoad runs last, after every view field and the click listener are set.
    viewDidLoad();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 350 reaches enableVideo, with the result code passed unchanged. Other
    // codes go only to super.
    if (requestCode == 350) {
      enableVideo(resultCode);
    }
  }

  @Override
  public void performClaimRequest() {
    // The task has an empty id, no delay and an empty serial. The override returns at once while
    // the superclass's claim runs off the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          PromotionDetailActivity_.super.performClaimRequest();
        } catch (Throwable e) {
          // Anything the claim throws is handed to the process-wide default uncaught-exception
          // handler, with the worker thread as its thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void showSuccessfullAlert() {
    // The superclass's alert is posted to the main thread with no delay, so callers on any thread
    // can call this override.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PromotionDetailActivity_.super.showSuccessfullAlert();
      }
    }, 0L);
  }

  /**
   * The three factories match the three kinds of caller: a Context, a platform Fragment and an
   * androidx Fragment. A fragment caller gets the result back itself.
   */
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
    /**
     * The constructor used decides which of these two fields is set; startForResult checks them in
     * turn.
     */
    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PromotionDetailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity is the builder's context, while the fragment is kept so it
      // receives the result.
      super(fragment.getActivity(), PromotionDetailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), PromotionDetailActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Support fragment first, then platform fragment, then an Activity context. Any other
      // context cannot receive a result, so it just starts the activity and requestCode goes
      // unused.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else if (fragment_ != null) {
        // The platform fragment and Activity paths pass lastOptions; the support fragment call
        // above does not.
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      // Returned whichever branch ran, wrapping the builder's context.
      return new PostActivityStarter(context);
    }

    public IntentBuilder_ promotion(Promotion promotion) {
      // The Promotion is stored as a Serializable extra under PROMOTION_EXTRA, which injectExtras_
      // reads with getSerializable. The builder is returned for chaining.
      return super.extra(PROMOTION_EXTRA, promotion);
    }
  }
}
