/*
 * Runs an email login in two steps: one button requests a confirmation code for the entered email,
 * and a second button logs in with that code. onCreate registers on its own view-change notifier,
 * obtains the login service and creates the login client before the superclass creates. It then
 * sets the layout, which fires onViewChanged. That method binds five views, wires the two buttons
 * and calls viewDidLoad. requestCode and login run on a background thread, while their four
 * outcome callbacks are posted to the main thread, so the network work and the screen updates
 * happen on separate threads. A builder starts the activity from a context or a support fragment.
 */
package ch.pelsavio.whitel.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.clients.LoginClient_;
import ch.pelsavio.whitel.dtos.LoginResponse;
import ch.pelsavio.whitel.ui.services.LoginService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmailLoginActivity_ extends EmailLoginActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ targets whichever notifier is current, so this activity's notifier is
    // installed around it and the previous one is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Views are null until here. The layout triggers onViewChanged, which binds them and calls
    // viewDidLoad.
    setContentView(R.layout.activity_login_email);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loginService = LoginService_.getInstance_(this);
    loginClient = new LoginClient_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Any later content change rebinds all views and reruns viewDidLoad.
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

  public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each field reads one id from the login layout. A missing id leaves that field null, and the
    // matching listener below is skipped.
    requestCodeButton = (Button) hasViews.internalFindViewById(R.id.email_submit);
    emailEditText = (EditText) hasViews.internalFindViewById(R.id.email);
    codeEditText = (EditText) hasViews.internalFindViewById(R.id.confirmation_code);
    loginButton = (Button) hasViews.internalFindViewById(R.id.login_button);
    // The sign-up text view is only bound here, with no click listener attached.
    signUpTextView = (TextView) hasViews.internalFindViewById(R.id.sign_up);
    if (requestCodeButton != null) {
      // Taps on the code request button go to requestCodeButtonClicked, and taps on the login
      // button go to loginButtonClicked.
      requestCodeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EmailLoginActivity_.this.requestCodeButtonClicked();
        }
      });
    }
    if (loginButton != null) {
      loginButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EmailLoginActivity_.this.loginButtonClicked();
        }
      });
    }
    viewDidLoad();
  }

  @Override
  public void codeRequestedSucceded() {
    // Posted to the main thread so the background code request can call it. The superclass body
    // runs only when the main looper reaches the task.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EmailLoginActivity_.super.codeRequestedSucceded();
      }
    }, 0L);
  }

  @Override
  public void codeRequestFailed() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EmailLoginActivity_.super.codeRequestFailed();
      }
    }, 0L);
  }

  @Override
  public void loginSucceded(final LoginResponse loginResponse) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        // The login response is captured by reference and passed unchanged to the superclass on
        // the main thread.
        EmailLoginActivity_.super.loginSucceded(loginResponse);
      }
    }, 0L);
  }

  @Override
  public void loginFailed() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EmailLoginActivity_.super.loginFailed();
      }
    }, 0L);
  }

  @Override
  public void requestCode() {
    // Returns immediately and runs the superclass request on a background thread with no delay.
    // Anything thrown goes to the default uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          EmailLoginActivity_.super.requestCode();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void login() {
    // Same hand-off as requestCode: the login call runs on a background thread, and failures reach
    // the default uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          EmailLoginActivity_.super.login();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, EmailLoginActivity_.class);
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      // Only the support Fragment type is accepted. Its activity is the context, and the fragment
      // is kept for result routing.
      super(fragment.getActivity(), EmailLoginActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * A fragment gets the result in its own onActivityResult; an activity context in the
     * activity's. Any other context cannot take a result, so the code is dropped.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
