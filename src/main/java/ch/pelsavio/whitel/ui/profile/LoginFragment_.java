/*
 * Adds setup to LoginFragment. In onCreate it registers for view binding and gets the login
 * service from the host activity. It inflates fragment_login unless the base returns a view. After
 * onViewCreated it binds facebookButton, emailButton and policy, sets click handlers on
 * google_button and the e-mail button, and then calls viewDidLoad. onDestroyView drops the bound
 * views.
 */
package ch.pelsavio.whitel.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.ui.services.LoginService_;

import com.facebook.login.widget.LoginButton;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragment_ extends LoginFragment implements HasViews, OnViewChangedListener {
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is current only while init_ registers, so the registration lands on
    // it; the previous notifier is then put back. init_ runs before super.onCreate, so
    // loginService is already set during the base onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so lookups outside the view's
    // lifetime find nothing.
    return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // A view from the base wins. The layout is inflated only when the base returns null, and it is
    // not attached to container because the fragment manager adds it.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_login, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing these fields means a fragment kept alive without a view, for example on the back
    // stack, holds no reference to the old view hierarchy.
    contentView_ = null;
    facebookButton = null;
    emailButton = null;
    policy = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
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
    facebookButton = (LoginButton) hasViews.internalFindViewById(R.id.fb_login_button);
    emailButton = (Button) hasViews.internalFindViewById(R.id.email_button);
    policy = (TextView) hasViews.internalFindViewById(R.id.policy);
    // googleButton stays local because only its click handler is needed. If the layout lacks that
    // id, the listener is skipped and nothing fails.
    View googleButton = hasViews.internalFindViewById(R.id.google_button);
    if (googleButton != null) {
      googleButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          LoginFragment_.this.googleLoginClicked();
        }
      });
    }
    if (emailButton != null) {
      emailButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          LoginFragment_.this.emailButtonClicked();
        }
      });
    }
    viewDidLoad();
  }

  /**
   * The base class sees every result first; request code 300 then goes to emailLoginDone.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 300:
        // Only resultCode is passed on; the Intent data is not forwarded.
        LoginFragment_.this.emailLoginDone(resultCode);
        break;
    }
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LoginFragment> {
    @Override
    public LoginFragment build() {
      LoginFragment_ fragment_ = new LoginFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
