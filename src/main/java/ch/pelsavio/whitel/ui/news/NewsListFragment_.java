/*
 * Lists news items fetched through a news client, and a tap on a row hands that row's News to
 * newsListViewItemClicked. onCreate registers the fragment on its own view-change notifier and
 * creates the client and adapter. The view comes from the superclass or from the news layout.
 * onViewCreated then fires onViewChanged, which binds the list, sets its click handler and calls
 * initNews. retrievNews runs on a background thread, while updateNews and showToastError are
 * posted to the main thread, so the fetch can report back from its own thread.
 */
package ch.pelsavio.whitel.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.clients.NewsClient_;
import ch.pelsavio.whitel.models.News;
import ch.pelsavio.whitel.ui.common.NewsAdapter_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewsListFragment_ extends NewsListFragment implements HasViews, OnViewChangedListener {
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must come before init_, whose registration attaches to the current notifier.
    // Restoring it afterwards keeps other components off this one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Searches only the fragment's own view. It returns null before onCreateView and after
    // onDestroyView.
    return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Inflated without attaching, because the fragment manager adds the returned view to the
      // container itself.
      contentView_ = inflater.inflate(R.layout.fragment_news, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing both references lets the destroyed hierarchy go. It also makes lookups return null
    // until a new view is created.
    contentView_ = null;
    newsListView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // getActivity is available here because a fragment's onCreate comes after it is attached.
    client = new NewsClient_(getActivity());
    newsAdapter = NewsAdapter_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifying after the superclass call means the list is bound and initNews runs once per
    // created view.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    newsListView = (ListView) hasViews.internalFindViewById(R.id.newsListView);
    if (newsListView != null) {
      newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The adapter item at the tapped position is cast to News, so the adapter must hold News
          // objects.
          NewsListFragment_.this.newsListViewItemClicked((News) parent.getAdapter().getItem(position));
        }
      });
    }
    initNews();
  }

  @Override
  public void retrievNews() {
    // Runs the superclass body on a background thread with no delay and returns at once. Anything
    // it throws goes to the default uncaught exception handler instead of being lost in the
    // executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          NewsListFragment_.super.retrievNews();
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
        NewsListFragment_.super.showToastError();
      }
    }, 0L);
  }

  @Override
  public void updateNews(final List<News> news) {
    // The list is captured by reference and read only when the posted task runs on the main
    // thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        NewsListFragment_.super.updateNews(news);
      }
    }, 0L);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NewsListFragment> {
    @Override
    public NewsListFragment build() {
      // Building this subclass rather than NewsListFragment is what gives the fragment its view
      // binding and thread hops. The builder's arguments are attached before it is returned.
      NewsListFragment_ fragment_ = new NewsListFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
