/*
 * Subclasses PrizeRemotePresent so that start is posted to the UI thread and fetch runs on a
 * background thread, once the inherited context and client fields are set. The private constructor
 * makes getInstance_ the only way in, and rebind replaces the context.
 */
package ch.pelsavio.whitel.notification_handlers;

import android.content.Context;
import android.content.Intent;

import ch.pelsavio.whitel.clients.PrizeClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class PrizeRemotePresent_
  extends PrizeRemotePresent
{
  private Context context_;
  
  private PrizeRemotePresent_(Context context)
  {
    context_ = context;
    init_();
  }
  
  public static PrizeRemotePresent_ getInstance_(Context context)
  {
    return new PrizeRemotePresent_(context);
  }
  
  private void init_()
  {
    // Fills the inherited fields from context_; calling it again from rebind builds a new
    // PrizeClient_ tied to the new context.
    context = context_;
    client = new PrizeClient_(context_);
  }
  
  public void rebind(Context context)
  {
    context_ = context;
    init_();
  }
  
  public void start(final Intent intent)
  {
    // A zero delay queues super.start on the UI thread, so the caller does not wait for it.
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        PrizeRemotePresent_.super.start(intent);
      }
      
    }, 0L);
  }
  
  public void fetch(final int id)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          PrizeRemotePresent_.super.fetch(id);
        }
        catch (Throwable e)
        {
          // Errors from the fetch are handed to the default uncaught-exception handler rather than
          // vanishing in the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
