/*
 * Builds on AboutMeActivity. Before the base onCreate, init_ supplies the user data service and
 * the user and custom-field clients. The settings_activity layout is set after that. Each
 * setContentView call triggers onViewChanged, which only calls viewDidLoad because there are no
 * views to bind.
 */
package ch.pelsavio.whitel.ui.profile.aboutme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.clients.CustomFieldsClient_;
import ch.pelsavio.whitel.clients.UserClient_;
import ch.pelsavio.whitel.ui.services.UserDataService_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutMeActivity_ extends AboutMeActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ runs while this instance's notifier is current, so its registration goes to it. The
    // lateinit fields are filled before super.onCreate, so the base can read them from then on.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.settings_activity);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The data service comes from getInstance_, while both clients are constructed anew with this
    // activity as their context.
    userDataService = UserDataService_.getInstance_(this);
    userClient = new UserClient_(this);
    customFieldsClient = new CustomFieldsClient_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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
    // This is called on every setContentView, so another call would build and replace the fragment
    // again.
    viewDidLoad();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
    public IntentBuilder_(Context context) {
      super(context, AboutMeActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Results need an Activity. From any other context the intent starts without a result and
      // requestCode is ignored.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
