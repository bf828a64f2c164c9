/*
 * Gives EphemeralKeyProvider an EphemeralKeyStripeClient_ built from the same context and runs
 * fetchEphemeralKey on BackgroundExecutor. getInstance_ returns a new provider on every call.
 */
package ch.pelsavio.whitel.ui.ecommerce;

import android.content.Context;

import ch.pelsavio.whitel.clients.EphemeralKeyStripeClient_;

import com.stripe.android.EphemeralKeyUpdateListener;

import org.androidannotations.api.BackgroundExecutor;

public final class EphemeralKeyProvider_
  extends EphemeralKeyProvider
{
  private Context context_;
  
  private EphemeralKeyProvider_(Context context)
  {
    context_ = context;
    init_();
  }
  
  public static EphemeralKeyProvider_ getInstance_(Context context)
  {
    return new EphemeralKeyProvider_(context);
  }
  
  private void init_()
  {
    ephemeralKeyStripeClient = new EphemeralKeyStripeClient_(context_);
  }
  
  public void fetchEphemeralKey(final String apiVersion, final EphemeralKeyUpdateListener keyUpdateListener)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          // Calls the parent's body. Calling fetchEphemeralKey here would just post another task.
          EphemeralKeyProvider_.super.fetchEphemeralKey(apiVersion, keyUpdateListener);
        }
        catch (Throwable e)
        {
          // The parent already catches Throwable, so this handler only sees what
          // onKeyUpdateFailure itself throws.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
