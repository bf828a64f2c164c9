/*
 * Sets up LinkAccountAactivity. Before the base onCreate, init_ registers for binding and supplies
 * a new LinkAccountClient_ and the login service from getInstance_. activity_link_account is then
 * set as content. The notification binds emailEditText, wires done_button to doneButtonClicked,
 * and calls viewDidLoad.
 */
package ch.pelsavio.whitel.ui.profile.linkaccount;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.clients.LinkAccountClient_;
import ch.pelsavio.whitel.ui.services.LoginService_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * LinkAccountAactivity carries no AndroidAnnotations markers: this gives it the layout, its client
 * and login service, the e-mail field and the done button, and runs viewDidLoad once they are
 * bound.
 */
public final class LinkAccountAactivity_ extends LinkAccountAactivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is current only while init_ registers. setContentView comes after
    // the restore, so the fields are ready in the base onCreate but the views exist only
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_link_account);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    linkAccountClient = new LinkAccountClient_(this);
    loginService = LoginService_.getInstance_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Because every overload notifies, any later setContentView rebinds emailEditText and the done
    // handler and runs viewDidLoad again.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Looks up through the activity, so it returns null for ids that are not in the current
    // content.
    return (T) findViewById(id);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    emailEditText = (EditText) hasViews.internalFindViewById(R.id.email_edit_text);
    View doneButton = hasViews.internalFindViewById(R.id.done_button);
    // The done handler is set only when the button exists in the layout; otherwise binding
    // continues without it.
    if (doneButton != null) {
      doneButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          LinkAccountAactivity_.this.doneButtonClicked();
        }
      });
    }
    viewDidLoad();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
    public IntentBuilder_(Context context) {
      super(context, LinkAccountAactivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Only an Activity context can take a result. Other contexts start the intent plainly and
      // ignore requestCode.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
