/*
 * Gives a NewsItemView row its views. build creates the row and calls onFinishInflate at once,
 * which adds the layout's children and fires this row's own notifier. The row is the notifier's
 * listener, so onViewChanged reads the title, subtitle and image through internalFindViewById. The
 * notifier is tied to the row in the constructor, so the view fields stay unset until
 * onFinishInflate has run.
 */
package ch.pelsavio.whitel.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.pelsavio.whitel.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates model_item_view into this row on its first onFinishInflate and binds the three views
 * of ModelItemView.
 */
public final class NewsItemView_ extends NewsItemView implements HasViews, OnViewChangedListener {
  /**
   * Makes onFinishInflate add the layout only once, even if it is called again after build.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public NewsItemView_(Context context) {
    super(context);
    init_();
  }

  public static NewsItemView build(Context context) {
    NewsItemView_ instance = new NewsItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.model_item_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps in this row's notifier just long enough to register the row with it, then restores the
    // notifier that was current, so other views set up at the same time keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleTextView = (TextView) hasViews.internalFindViewById(R.id.titleTextView);
    subtitleTextView = (TextView) hasViews.internalFindViewById(R.id.subtitleTextView);
    mainImage = (ImageView) hasViews.internalFindViewById(R.id.mainImage);
  }
}
