/*
 * Collects an email, a given name and a family name and submits them as a signup. onCreate
 * registers on its own view-change notifier and creates the signup client before the superclass
 * creates. It then sets the layout, which fires onViewChanged. That method binds the three text
 * fields and sends signup button taps to signupButtonClicked. It does not call viewDidLoad. signup
 * runs on a background thread, while signupSucceded and signupFailed are posted to the main
 * thread. The builder accepts only a context.
 */
package ch.pelsavio.whitel.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.clients.SignupClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmailSignupActivity_ extends EmailSignupActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The client and the listener registration are set up while this activity's notifier is
    // current, and the previous notifier is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The text fields stay null until this call binds them through onViewChanged.
    setContentView(R.layout.activity_email_signup);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    signupClient = new SignupClient_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Setting the content again rebinds the three fields and reattaches the button listener.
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
    return (T) findViewById(id);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    emailEditText = (EditText) hasViews.internalFindViewById(R.id.email);
    givenNameEditText = (EditText) hasViews.internalFindViewById(R.id.firstName);
    familyNameEditText = (EditText) hasViews.internalFindViewById(R.id.lastName);
    // The button is held only in a local variable, so nothing outside this method keeps a
    // reference to it. A layout without the button just gets no listener.
    View signupButton = hasViews.internalFindViewById(R.id.signup_button);
    if (signupButton != null) {
      signupButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EmailSignupActivity_.this.signupButtonClicked();
        }
      });
    }
  }

  @Override
  public void signupSucceded() {
    // Posted to the main thread so the background signup can call it. The superclass body runs
    // when the main looper reaches the task.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EmailSignupActivity_.super.signupSucceded();
      }
    }, 0L);
  }

  @Override
  public void signupFailed() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EmailSignupActivity_.super.signupFailed();
      }
    }, 0L);
  }

  @Override
  public void signup() {
    // Returns at once and runs the superclass signup on a background thread with no delay.
    // Throwables are sent to the default uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          EmailSignupActivity_.super.signup();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
    public IntentBuilder_(Context context) {
      super(context, EmailSignupActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // An activity context receives the result through ActivityCompat. Any other context starts
      // the activity plainly, and the request code is not used.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
