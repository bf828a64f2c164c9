/*
 * Wraps the store status fragment, which shows a distance and an open status in two text views.
 * onCreate registers it on its own notifier and fetches the system LocationManager. onCreateView
 * supplies the layout, and onViewCreated triggers onViewChanged to bind both views.
 */
package ch.pelsavio.whitel.ui.stores;

import android.content.Context;
import android.location.LocationManager;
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

public final class StoreStatusFragment_ extends StoreStatusFragment implements HasViews, OnViewChangedListener {
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs inside the notifier swap, so this fragment registers on its own notifier rather
    // than on the one active before.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Falls back to fragment_store_status when the inherited method returns no view.
      contentView_ = inflater.inflate(R.layout.fragment_store_status, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The references are cleared once the view is destroyed, so old views are not held past
    // onDestroyView.
    contentView_ = null;
    distanceTextView = null;
    openStatusTextView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Calls getActivity during onCreate, when the fragment is already attached, so the activity is
    // available for the system service lookup.
    locationManager = (LocationManager) this.getActivity().getSystemService(Context.LOCATION_SERVICE);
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
    distanceTextView = (TextView) hasViews.internalFindViewById(R.id.distance_text_view);
    openStatusTextView = (TextView) hasViews.internalFindViewById(R.id.open_status_text_view);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, StoreStatusFragment> {
    @Override
    public StoreStatusFragment build() {
      // Returns the subclass, so the lifecycle overrides above apply to any fragment built this
      // way.
      StoreStatusFragment_ fragment_ = new StoreStatusFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
