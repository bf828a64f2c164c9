/*
 * Sets up the address-editing activity. onCreate registers for view binding, creates the address
 * client, runs the base onCreate and then sets activity_user_address as content. Each
 * setContentView overload sends a notification. The binding then fills the street, city, postal
 * code and state fields, wires the save button to saveButtonClicked, and calls viewDidLoad.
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
import ch.pelsavio.whitel.clients.AddressClient_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * No Hilt component injects this activity, so the address client is built here.
 */
public final class UserAddressActivity_ extends UserAddressActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The per-instance notifier is current only around init_, so the registration goes to it.
    // setContentView comes after the restore, so the base onCreate runs before any view exists,
    // and binding follows once the layout is set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_user_address);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    client = new AddressClient_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the content is set means onViewChanged, and with it viewDidLoad, runs again
    // on every later setContentView call.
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
    // Searches through the activity, so it finds ids in whatever content the overloads above have
    // set.
    return (T) findViewById(id);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    streetEditText = (EditText) hasViews.internalFindViewById(R.id.street_edit_text);
    cityEditText = (EditText) hasViews.internalFindViewById(R.id.city_edit_text);
    postalCodeEditText = (EditText) hasViews.internalFindViewById(R.id.postal_code_edit_text);
    stateEditText = (EditText) hasViews.internalFindViewById(R.id.state_edit_text);
    View saveButton = hasViews.internalFindViewById(R.id.save_button);
    if (saveButton != null) {
      saveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          UserAddressActivity_.this.saveButtonClicked();
        }
      });
    }
    viewDidLoad();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
    public IntentBuilder_(Context context) {
      super(context, UserAddressActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Only an Activity can receive a result. From any other context the intent is started
      // plainly, requestCode is not used and no result comes back.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
