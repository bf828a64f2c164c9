/*
 * Completes the profile fragment. It inflates fragment_profile unless the base provides a view.
 * After onViewCreated it binds the full name, points and QR code views, sets a click handler on
 * the logout button and item-click handlers on the profile, link-account and referral lists, and
 * then calls viewDidLoad. init_ only registers for binding and assigns no fields. builder()
 * returns this class under the ProfileFragment type.
 */
package ch.pelsavio.whitel.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import ch.pelsavio.whitel.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Hilt fills the injected fields (through Hilt_ProfileFragment_ when the fragment is attached);
 * this binds the views, the logout button and the three lists' item clicks.
 */
public final class ProfileFragment_ extends Hilt_ProfileFragment_ implements HasViews, OnViewChangedListener {
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ runs while this fragment's notifier is current and before super.onCreate, so its
    // registration is in place when onViewCreated later sends the notification.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
      contentView_ = inflater.inflate(R.layout.fragment_profile, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // The three bound views are dropped along with the hierarchy; the next onViewCreated binds new
    // ones.
    fullNameTextView = null;
    pointsTextView = null;
    qrCodeImageView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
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
    fullNameTextView = (TextView) hasViews.internalFindViewById(R.id.full_name_text_view);
    pointsTextView = (TextView) hasViews.internalFindViewById(R.id.points_text_view);
    qrCodeImageView = (ImageView) hasViews.internalFindViewById(R.id.qr_code_image_view);
    View logoutButton = hasViews.internalFindViewById(R.id.logout_button);
    // The lists are cast to AdapterView<?>, so any widget of that kind works. Each handler passes
    // only the clicked position, not the row view or its id.
    AdapterView<?> profileListView = (AdapterView<?>) hasViews.internalFindViewById(R.id.profile_list_view);
    AdapterView<?> linkAccountListView = (AdapterView<?>) hasViews.internalFindViewById(R.id.link_account_list_view);
    AdapterView<?> referralListView = (AdapterView<?>) hasViews.internalFindViewById(R.id.referral_list_view);
    // Each listener is set only if its view was found. A layout without one of these ids leaves
    // that control with no handler instead of failing.
    if (logoutButton != null) {
      logoutButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ProfileFragment_.this.logoutButtonClicked();
        }
      });
    }
    if (profileListView != null) {
      profileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          ProfileFragment_.this.profileListViewItemClicked(position);
        }
      });
    }
    if (linkAccountListView != null) {
      linkAccountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          ProfileFragment_.this.linkAccountListViewItemClicked(position);
        }
      });
    }
    if (referralListView != null) {
      referralListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          ProfileFragment_.this.referralListViewItemClicked(position);
        }
      });
    }
    // This runs after all lookups and handlers are in place, so viewDidLoad sees the bound views.
    // It runs again whenever the view is recreated.
    viewDidLoad();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ProfileFragment> {
    @Override
    public ProfileFragment build() {
      // Creating the subclass ensures the injection and binding steps run; args carries the
      // arguments set on the builder.
      ProfileFragment_ fragment_ = new ProfileFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
