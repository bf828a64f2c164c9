/*
 * Wraps the opening hours fragment, whose layout holds fourteen text views, two per weekday from
 * Monday to Sunday. onCreate registers the fragment on a private notifier and onCreateView
 * provides the view. onViewCreated fires the notifier, and onViewChanged binds every text view.
 * onDestroyView clears them all again.
 */
package ch.pelsavio.whitel.ui.stores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.pelsavio.whitel.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeOpenFragment_ extends TimeOpenFragment implements HasViews, OnViewChangedListener {
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The fragment's own notifier is swapped in for the length of init_ and super.onCreate, so
    // init_ registers this fragment there. The earlier notifier is reinstated afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // contentView_ is set only between onCreateView and onDestroyView, so every lookup outside
    // that window gives null.
    return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Inflates fragment_time_open only when the inherited onCreateView returns null, and does
      // not attach it to the container.
      contentView_ = inflater.inflate(R.layout.fragment_time_open, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // All fourteen day fields are reset together with the content view, matching the set bound in
    // onViewChanged, so no destroyed TextView outlives its view.
    super.onDestroyView();
    contentView_ = null;
    mondayOne = null;
    mondayTwo = null;
    tuesdayOne = null;
    tuesdayTwo = null;
    wednesdayOne = null;
    wednesdayTwo = null;
    thursdayOne = null;
    thursdayTwo = null;
    fridayOne = null;
    fridayTwo = null;
    saturdayOne = null;
    saturdayTwo = null;
    sundayOne = null;
    sundayTwo = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The notifier fires after super.onViewCreated, so onViewChanged sees the view already stored
    // by onCreateView.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A view id missing from the layout leaves the matching field null instead of raising an
    // error.
    mondayOne = (TextView) hasViews.internalFindViewById(R.id.monday_one);
    mondayTwo = (TextView) hasViews.internalFindViewById(R.id.monday_two);
    tuesdayOne = (TextView) hasViews.internalFindViewById(R.id.tuesday_one);
    tuesdayTwo = (TextView) hasViews.internalFindViewById(R.id.tuesday_two);
    wednesdayOne = (TextView) hasViews.internalFindViewById(R.id.wednesday_one);
    wednesdayTwo = (TextView) hasViews.internalFindViewById(R.id.wednesday_two);
    thursdayOne = (TextView) hasViews.internalFindViewById(R.id.thursday_one);
    thursdayTwo = (TextView) hasViews.internalFindViewById(R.id.thursday_two);
    fridayOne = (TextView) hasViews.internalFindViewById(R.id.friday_one);
    fridayTwo = (TextView) hasViews.internalFindViewById(R.id.friday_two);
    saturdayOne = (TextView) hasViews.internalFindViewById(R.id.saturday_one);
    saturdayTwo = (TextView) hasViews.internalFindViewById(R.id.saturday_two);
    sundayOne = (TextView) hasViews.internalFindViewById(R.id.sunday_one);
    sundayTwo = (TextView) hasViews.internalFindViewById(R.id.sunday_two);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TimeOpenFragment> {
    @Override
    public TimeOpenFragment build() {
      // Creates the subclass and passes on the builder's arguments, so the returned fragment binds
      // its views.
      TimeOpenFragment_ fragment_ = new TimeOpenFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
