/*
 * Opens a swipeable pager of images that arrive in its starting intent, and provides a builder for
 * that intent. On creation it installs its own view-change notifier, registers itself on it, and
 * reads the images extra. It then lets the superclass create, restores the previous notifier, and
 * only after that sets the layout. Setting the layout fires onViewChanged, which looks up the
 * pager and its indicator and calls viewDidLoad. So images is filled before the superclass
 * onCreate runs, but the two view fields stay null until the layout is set.
 */
package ch.pelsavio.whitel.ui.image_pager;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.models.Image;

import java.io.Serializable;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the images extra, binds the pager and its indicator, inflates the pager menu and runs
 * viewDidLoad once the layout is set.
 */
public final class ImagePagerActivity_ extends ImagePagerActivity implements HasViews, OnViewChangedListener {
  public static final String IMAGES_EXTRA = "images";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ registers on whichever notifier is current at that moment, so this swap must come
    // first. Putting the previous notifier back afterwards keeps later registrations off this
    // activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_image_pager);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies, so replacing the content again rebinds both views and
    // runs viewDidLoad again.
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
    // A missing bundle or key leaves images as it was, which is null on a fresh activity.
    if (extras_ != null && extras_.containsKey(IMAGES_EXTRA)) {
      images = (ArrayList<Image>) extras_.getSerializable(IMAGES_EXTRA);
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Each setIntent call re-reads the extra. A new intent without the key keeps the earlier list,
    // and the views are not rebound here.
    injectExtras_();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The pager menu is inflated before the superclass call, so the superclass sees its items and
    // its return value decides whether the menu is shown.
    getMenuInflater().inflate(R.menu.pager_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id missing from the layout leaves its field null, and viewDidLoad still runs.
    imagePager = (ViewPager) hasViews.internalFindViewById(R.id.imagePager);
    circleIndicator = (CircleIndicator) hasViews.internalFindViewById(R.id.circleIndicator);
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
      super(context, ImagePagerActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // A framework fragment supplies its activity as the context and is kept so that
      // startForResult can route through it.
      super(fragment.getActivity(), ImagePagerActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ImagePagerActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Checked in order: support fragment, then framework fragment, then activity context. For
      // example, a builder made from an application context with request code 5 reaches the last
      // branch and starts the activity with no result coming back.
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

    public IntentBuilder_ images(ArrayList<Image> images) {
      // The list goes in as a Serializable under the key that injectExtras_ reads back with
      // getSerializable, so every Image in it must be serializable when the extras are written.
      return super.extra(IMAGES_EXTRA, (Serializable) images);
    }
  }
}
