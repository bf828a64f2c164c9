/*
 * Wires CouponsListFragment. onCreate creates its coupons adapter and coupon client from the host
 * activity. onCreateView falls back to inflating fragment_coupons_list, and onViewCreated notifies
 * so the list is found, given a click handler, and initCoupons runs. retrieveCoupons runs its
 * parent's body on a background thread, while showToastError and updateCoupons move onto the UI
 * thread, so results fetched by the worker reach the views on the right thread. FragmentBuilder_
 * creates instances and passes on their arguments.
 */
package ch.pelsavio.whitel.ui.coupons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.clients.CouponClient_;
import ch.pelsavio.whitel.models.Coupon;
import ch.pelsavio.whitel.ui.common.CouponsAdapter_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponsListFragment_ extends CouponsListFragment implements HasViews, OnViewChangedListener {
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Only while this swap is in effect does init_'s registration land on onViewChangedNotifier_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so lookups then give null instead
    // of failing.
    return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Used only when the parent's onCreateView returns no view. attachToRoot is false because
      // the fragment manager adds the view to the container itself.
      contentView_ = inflater.inflate(R.layout.fragment_coupons_list, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the root and the list lets the old view hierarchy go. A new view gets both found
    // again through onViewCreated.
    contentView_ = null;
    couponsListView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // getActivity is the host here because onCreate follows attachment. The adapter builds its
    // rows with this activity.
    couponsAdapter = CouponsAdapter_.getInstance_(getActivity());
    client = new CouponClient_(getActivity());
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
    couponsListView = (ListView) hasViews.internalFindViewById(R.id.coupons_list);
    // Skipped when the layout has no coupons_list view.
    if (couponsListView != null) {
      couponsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The item comes from whatever adapter the list holds, so that adapter must return
          // Coupon objects or the cast fails.
          CouponsListFragment_.this.couponsListViewItemClicked((Coupon) parent.getAdapter().getItem(position));
        }
      });
    }
    // Runs whether or not the list view was found.
    initCoupons();
  }

  @Override
  public void retrieveCoupons() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          // Calls the parent's body directly. Calling retrieveCoupons here would only queue
          // another task, over and over.
          CouponsListFragment_.super.retrieveCoupons();
        } catch (Throwable e) {
          // Exceptions go to the process's default uncaught handler instead of disappearing with
          // the worker task.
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
        CouponsListFragment_.super.showToastError();
      }
    }, 0L);
  }

  @Override
  public void updateCoupons(final List<Coupon> coupons) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        // Posted to the UI thread so the background retrieval can hand coupons over. The parameter
        // is final so the runnable can capture it.
        CouponsListFragment_.super.updateCoupons(coupons);
      }
    }, 0L);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CouponsListFragment> {
    @Override
    public CouponsListFragment build() {
      CouponsListFragment_ fragment_ = new CouponsListFragment_();
      // The arguments collected by the builder are set before the fragment is returned.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
