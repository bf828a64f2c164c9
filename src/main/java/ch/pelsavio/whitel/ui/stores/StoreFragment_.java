/*
 * Ties the store detail fragment's lifecycle to view binding and threading. onCreate registers the
 * fragment on its own notifier and onViewCreated fires it. onViewChanged then binds widgets, click
 * handlers and child fragments before calling viewDidLoad. fetchStore runs on a background thread
 * and renderStore is posted to the UI thread, so rendering touches views on the main thread
 * whichever thread calls it.
 */
package ch.pelsavio.whitel.ui.stores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.clients.StoreClient_;
import ch.pelsavio.whitel.models.Store;

import com.github.islamkhsh.CardSliderViewPager;
import com.google.android.gms.maps.SupportMapFragment;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreFragment_ extends StoreFragment implements HasViews, OnViewChangedListener {
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The fragment's own notifier is installed only around init_ and super.onCreate, so the
    // registration in init_ lands on it. The caller's notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lookups made before onCreateView or after onDestroyView give null rather than failing.
    return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Inflates fragment_store only when the inherited onCreateView supplies no view. The
      // container provides layout parameters, but the view is not attached to it here.
      contentView_ = inflater.inflate(R.layout.fragment_store, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the widget references lets the destroyed view hierarchy be freed while the fragment
    // instance itself lives on, for example on the back stack.
    contentView_ = null;
    storeImages = null;
    callButton = null;
    emailButton = null;
    websiteButton = null;
    descriptionTextView = null;
    addressTextView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Runs before super.onCreate, so storeClient already exists when the inherited onCreate runs.
    storeClient = new StoreClient_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    storeImages = (CardSliderViewPager) hasViews.internalFindViewById(R.id.store_images);
    callButton = (Button) hasViews.internalFindViewById(R.id.call_button);
    emailButton = (Button) hasViews.internalFindViewById(R.id.email_button);
    websiteButton = (Button) hasViews.internalFindViewById(R.id.website_button);
    descriptionTextView = (TextView) hasViews.internalFindViewById(R.id.description_text_view);
    addressTextView = (TextView) hasViews.internalFindViewById(R.id.address_text_view);
    // A click listener is set only on buttons actually present in the layout.
    if (callButton != null) {
      callButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          StoreFragment_.this.callButtonClicked();
        }
      });
    }
    if (emailButton != null) {
      emailButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          StoreFragment_.this.emailButtonClicked();
        }
      });
    }
    if (websiteButton != null) {
      websiteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          StoreFragment_.this.websiteButtonClicked();
        }
      });
    }
    // Child fragments are found by id through the child fragment manager. They come back null
    // unless declared inside this fragment's own layout.
    storeStatusFragment = (StoreStatusFragment) getChildFragmentManager().findFragmentById(R.id.store_status_fragment);
    timeOpenFragment = (TimeOpenFragment) getChildFragmentManager().findFragmentById(R.id.time_open_fragment);
    mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
    // Called last, so every widget and child fragment field above is already set when it runs.
    viewDidLoad();
  }

  @Override
  public void renderStore(final Store store) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        StoreFragment_.super.renderStore(store);
      }
    }, 0L);
  }

  @Override
  public void fetchStore() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          StoreFragment_.super.fetchStore();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, StoreFragment> {
    @Override
    public StoreFragment build() {
      // Builds this subclass rather than StoreFragment itself, because only the subclass carries
      // the binding and threading hooks.
      StoreFragment_ fragment_ = new StoreFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
