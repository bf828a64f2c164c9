/*
 * Shows prizes in a recycler view, loaded through a prize client. onCreate registers the fragment
 * on its own view-change notifier and creates the client. The view comes from the superclass or
 * from the prizes grid layout. onViewCreated fires onViewChanged, which binds the recycler view
 * and calls viewDidLoad. fetchPrizes runs on a background thread, and setAdapter and
 * showToastError are posted to the main thread, so the fetch can hand over an adapter or report an
 * error from its own thread.
 */
package ch.pelsavio.whitel.ui.prizes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.clients.PrizeClient_;
import ch.pelsavio.whitel.ui.common.PrizesAdapter;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrizesGridFragment_ extends PrizesGridFragment implements HasViews, OnViewChangedListener {
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ registers on the currently installed notifier, so that notifier must be this
    // fragment's during the call. The previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Looks only inside this fragment's view. It gives null when no view exists.
    return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the superclass is used as is. Only a null result falls back to inflating the
    // grid layout, unattached, for the fragment manager to add.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_prizes_grid, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releasing both references after destruction drops the old hierarchy. A new view is bound
    // again in onViewChanged.
    contentView_ = null;
    prizesRecyclerView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    prizesClient = new PrizeClient_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires after the superclass call, so the recycler view is bound and viewDidLoad runs for each
    // newly created view.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    prizesRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.prizesRecyclerView);
    viewDidLoad();
  }

  @Override
  public void fetchPrizes() {
    // The superclass fetch runs on a background thread with no delay. Throwables go to the default
    // uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          PrizesGridFragment_.super.fetchPrizes();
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
        PrizesGridFragment_.super.showToastError();
      }
    }, 0L);
  }

  @Override
  public void setAdapter(final PrizesAdapter adapter) {
    // The adapter is applied when the main looper runs this task, not during the call.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PrizesGridFragment_.super.setAdapter(adapter);
      }
    }, 0L);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, PrizesGridFragment> {
    @Override
    public PrizesGridFragment build() {
      // Returning this subclass keeps the binding and threading above. The builder's arguments are
      // set on it before return.
      PrizesGridFragment_ fragment_ = new PrizesGridFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
