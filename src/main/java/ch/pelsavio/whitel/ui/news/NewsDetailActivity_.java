/*
 * Shows one news item received through its starting intent, with a card slider of images, a
 * find-more button and a share action, and provides a builder for that intent. During onCreate it
 * registers on its own view-change notifier, obtains the keychain service and reads the news
 * extra, all before the superclass onCreate runs. It then sets the layout, which fires
 * onViewChanged. That method binds six views, wires the button to findMoreButtonClicked and calls
 * viewDidLoad. The options menu is built from the share menu, and a tap on its share item is sent
 * to shareSelected unless the superclass handles it first.
 */
package ch.pelsavio.whitel.ui.news;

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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.models.News;
import ch.pelsavio.whitel.ui.services.KeychainService_;

import com.github.islamkhsh.CardSliderIndicator;
import com.github.islamkhsh.CardSliderViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the news extra, binds the views and the find-more button, inflates the share menu and
 * runs viewDidLoad once the layout is set.
 */
public final class NewsDetailActivity_ extends NewsDetailActivity implements HasViews, OnViewChangedListener {
  public static final String NEWS_EXTRA = "news";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ attaches to the notifier current at that moment, so the swap has to
    // come first. The old notifier is restored once the superclass has created.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.news_detail_view);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // keychainService and news are both set before super.onCreate, so the superclass onCreate can
    // already use them.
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
    // Any later setContentView call also rebinds all six view fields and runs viewDidLoad again.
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
    // Only a present key overwrites news. Without it the field keeps its prior value, which is
    // null on a fresh activity.
    if (extras_ != null && extras_.containsKey(NEWS_EXTRA)) {
      news = (News) extras_.getSerializable(NEWS_EXTRA);
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent reloads news, but onViewChanged is not fired here, so viewDidLoad does not
    // rerun for it.
    injectExtras_();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflated before the superclass call, so the superclass can see and change the share item.
    getMenuInflater().inflate(R.menu.share_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The superclass gets the first chance at every item. Only an unclaimed share id reaches
    // shareSelected, and any other id returns false as unhandled.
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
    titleTextView = (TextView) hasViews.internalFindViewById(R.id.titleTextView);
    descriptionTextView = (TextView) hasViews.internalFindViewById(R.id.descriptionTextView);
    publicationDateTextView = (TextView) hasViews.internalFindViewById(R.id.publicationDateTextView);
    findMoreButton = (Button) hasViews.internalFindViewById(R.id.findMoreButton);
    newsImages = (CardSliderViewPager) hasViews.internalFindViewById(R.id.newsImages);
    indicator = (CardSliderIndicator) hasViews.internalFindViewById(R.id.indicator);
    // The null check lets a layout without this button still bind the other views and reach
    // viewDidLoad.
    if (findMoreButton != null) {
      findMoreButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          NewsDetailActivity_.this.findMoreButtonClicked();
        }
      });
    }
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
      super(context, NewsDetailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity becomes the context, and the fragment is kept so a result request
      // goes through it.
      super(fragment.getActivity(), NewsDetailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), NewsDetailActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment takes precedence, then a framework fragment, then an activity context.
      // For instance, a builder made from an activity with request code 3 uses ActivityCompat, and
      // the result returns to that activity.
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

    public IntentBuilder_ news(News news) {
      // Stored under NEWS_EXTRA, the same key that injectExtras_ looks up on the receiving side.
      return super.extra(NEWS_EXTRA, news);
    }
  }
}
