/*
 * Sets up ProfileFragmentWrapper. In onCreate it registers for view binding and takes the login
 * service from the host activity. It inflates fragment_profile_wrapper unless the base returns a
 * view. After onViewCreated it binds the two LinearLayout containers and calls didLoad.
 * onDestroyView clears the containers again.
 */
package ch.pelsavio.whitel.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.ui.services.LoginService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * No Hilt component injects this fragment, so its login service is the AndroidAnnotations one.
 */
public final class ProfileFragmentWrapper_ extends ProfileFragmentWrapper implements HasViews, OnViewChangedListener {
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is swapped in around init_ so the registration lands here. The old
    // notifier is then restored so it is not left current for components created later.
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
      contentView_ = inflater.inflate(R.layout.fragment_profile_wrapper, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    profileFragmentWrapper = null;
    loginFragmentWrapper = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // getActivity() is available here because a fragment is attached before its onCreate runs.
    loginService = LoginService_.getInstance_(getActivity());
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
    profileFragmentWrapper = (LinearLayout) hasViews.internalFindViewById(R.id.profile_fragment_wrapper);
    loginFragmentWrapper = (LinearLayout) hasViews.internalFindViewById(R.id.login_fragment_wrapper);
    // This runs each time the view is created, so after the view is rebuilt (for example,
    // returning from the back stack) didLoad runs again against the new containers.
    didLoad();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ProfileFragmentWrapper> {
    @Override
    public ProfileFragmentWrapper build() {
      ProfileFragmentWrapper_ fragment_ = new ProfileFragmentWrapper_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
