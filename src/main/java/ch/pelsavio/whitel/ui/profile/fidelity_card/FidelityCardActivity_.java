/*
 * Sets up the fidelity card screen. Before the base onCreate, init_ registers for view binding and
 * supplies the user data service and a new QRCodeGenerator. activity_fidelity_card is then set as
 * content. The resulting notification binds qrCodeImageView, wires save_to_google_pay_button to
 * saveToGooglePayButtonClicked, and calls viewDidLoad. intent() starts this class, and returns a
 * result when the context is an Activity.
 */
package ch.pelsavio.whitel.ui.profile.fidelity_card;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.services.QRCodeGenerator;
import ch.pelsavio.whitel.ui.services.UserDataService_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * FidelityCardActivity carries no AndroidAnnotations markers: this gives it the layout, the shared
 * user data service, the views and the wiring its sibling screens get, and runs viewDidLoad once
 * the views are bound.
 */
public final class FidelityCardActivity_ extends FidelityCardActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping notifiers around init_ sends its registration to this instance. setContentView
    // comes after the restore, so the base onCreate runs with no views yet and viewDidLoad runs
    // after they exist.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_fidelity_card);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    userDataService = UserDataService_.getInstance_(this);
    // One generator per activity instance, constructed directly instead of looked up.
    qrCodeGenerator = new QRCodeGenerator();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload notifies after setting content, so a later setContentView rebinds the views
    // and runs viewDidLoad again.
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
    qrCodeImageView = (ImageView) hasViews.internalFindViewById(R.id.qr_code_image_view);
    View saveToGooglePayButton = hasViews.internalFindViewById(R.id.save_to_google_pay_button);
    // If the layout has no such button, no handler is set and binding still completes.
    if (saveToGooglePayButton != null) {
      saveToGooglePayButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FidelityCardActivity_.this.saveToGooglePayButtonClicked();
        }
      });
    }
    viewDidLoad();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
    public IntentBuilder_(Context context) {
      super(context, FidelityCardActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A non-Activity context cannot return a result, so the intent is started plainly and
      // requestCode is dropped.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
