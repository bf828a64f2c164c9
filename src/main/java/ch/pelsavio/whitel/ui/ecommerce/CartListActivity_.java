/*
 * Completes CartListActivity. Before the parent's onCreate it registers this activity with its
 * notifier and creates a PromotionsAdapter on this activity. It then sets activity_cart_list, and
 * the setContentView overloads notify, so onViewChanged finds cartListView and calls viewDidLoad.
 * IntentBuilder_ launches the activity from a context or an androidx fragment, for a result when
 * the caller can take one.
 */
package ch.pelsavio.whitel.ui.ecommerce;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import ch.pelsavio.whitel.R;
import ch.pelsavio.whitel.ui.common.PromotionsAdapter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartListActivity_
  extends CartListActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public CartListActivity_() {}
  
  public void onCreate(Bundle bundle)
  {
    // The swap makes init_'s registration land on onViewChangedNotifier_. The old notifier is back
    // before the layout is set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // viewDidLoad needs promotionsAdapter, which init_ has already set by this point.
    setContentView(R.layout.activity_cart_list);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    // Returns null when the id is not in the current layout.
    return findViewById(id);
  }
  
  private void init_(Bundle bundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Uses this activity as the adapter's context. Every launch gets a new adapter.
    promotionsAdapter = PromotionsAdapter_.getInstance_(this);
  }
  
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  public void onViewChanged(HasViews views)
  {
    cartListView = (ListView) views.internalFindViewById(R.id.cartListView);
    // cartListView must be assigned first, because viewDidLoad gives it the adapter.
    viewDidLoad();
  }
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private androidx.fragment.app.Fragment fragmentSupport_;
    
    public IntentBuilder_(Context context)
    {
      super(context, CartListActivity_.class);
    }
    
    public IntentBuilder_(androidx.fragment.app.Fragment fragment)
    {
      super(fragment.getActivity(), CartListActivity_.class);
      fragmentSupport_ = fragment;
    }
    
    public PostActivityStarter startForResult(int requestCode)
    {
      // An androidx fragment gets the result itself. With no fragment and no activity context, the
      // screen is only started and no result returns.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else if ((context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
