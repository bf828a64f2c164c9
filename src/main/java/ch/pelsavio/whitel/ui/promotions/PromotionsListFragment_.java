/*
 * Subclass of PromotionsListFragment that injects the client and adapter in onCreate, then binds
 * the list once the view exists. onCreateView keeps the superclass's view, or inflates the list
 * layout if there is none. onViewCreated notifies, which sets the item click and calls
 * initPromotions. retrievPromotions runs on a background task; showToastError and updatePromotion
 * are posted to the main thread. The options menu adds the cart item and keeps it in cart.
 * FragmentBuilder_ makes instances of this subclass carrying the builder's arguments.
 */
package ch.pelsavio.whitel.ui.promotions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.clients.PromotionClient_;
import ch.pelsavio.whitel.models.Promotion;
import ch.pelsavio.whitel.ui.common.PromotionsAdapter_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PromotionsListFragment_ extends PromotionsListFragment implements HasViews, OnViewChangedListener {
  /**
   * Holds the root view from onCreateView until onDestroyView; the lookups use it.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While this fragment's notifier is current, init_ registers this fragment on it. The previous
    // notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Before onCreateView or after onDestroyView there is no root, so every lookup gives null
    // instead of throwing.
    return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Inflated with attachToRoot false, so the caller's container attaches it.
      contentView_ = inflater.inflate(R.layout.activity_promotion_list, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the root and the list lets the old view hierarchy go when the view is destroyed
    // while the fragment lives on.
    contentView_ = null;
    promotionsListView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The client and adapter are built from getActivity, so this relies on onCreate running while
    // the fragment is attached.
    client = new PromotionClient_(getActivity());
    promotionsAdapter = PromotionsAdapter_.getInstance_(getActivity());
    // Without this flag onCreateOptionsMenu is not called for this fragment.
    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifying after super.onViewCreated means onViewChanged runs each time a new view is
    // created, for example when the fragment comes back from the back stack.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    promotionsListView = (ListView) hasViews.internalFindViewById(R.id.promotionsListView);
    if (promotionsListView != null) {
      promotionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Taking the item from the AdapterView's own adapter gives the tapped row's Promotion,
          // which is cast directly.
          PromotionsListFragment_.this.promotionsListViewItemClicked((Promotion) parent.getAdapter().getItem(position));
        }
      });
    }
    // initPromotions runs on every view binding, after the click listener is set.
    initPromotions();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.reel, menu);
    // The cart item is kept so the superclass can update it later; it is null if the menu has no
    // cart id.
    cart = menu.findItem(R.id.cart);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The superclass gets the first chance; the cart is handled only if the superclass did not
    // consume the item.
    if (super.onOptionsItemSelected(item)) {
      return true;
    }
    if (item.getItemId() == R.id.cart) {
      cartSelected();
      return true;
    }
    return false;
  }

  @Override
  public void retrievPromotions() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          // The superclass's fetch runs off the main thread. Anything it throws goes to the
          // default uncaught-exception handler.
          PromotionsListFragment_.super.retrievPromotions();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void showToastError() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PromotionsListFragment_.super.showToastError();
      }
    }, 0L);
  }

  @Override
  public void updatePromotion(final List<Promotion> promotions) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        // The list is captured as final and handed to the superclass on the main thread, so
        // callers on the background fetch thread can pass results.
        PromotionsListFragment_.super.updatePromotion(promotions);
      }
    }, 0L);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, PromotionsListFragment> {
    @Override
    public PromotionsListFragment build() {
      // The builder creates this subclass, not the bare superclass, so the injection and binding
      // above apply.
      PromotionsListFragment_ fragment_ = new PromotionsListFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
