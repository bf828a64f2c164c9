/*
 * Subclasses PromotionRemotePresent so that start runs on the UI thread and fetch on a background
 * thread, after init_ fills the inherited context and client fields. Objects come only from
 * getInstance_, and rebind points the same object at another context.
 */
package ch.pelsavio.whitel.notification_handlers;

import android.content.Context;
import android.content.Intent;

import ch.pelsavio.whitel.clients.PromotionClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class PromotionRemotePresent_
  extends PromotionRemotePresent
{
  private Context context_;
  
  private PromotionRemotePresent_(Context context)
  {
    context_ = context;
    init_();
  }
  
  public static PromotionRemotePresent_ getInstance_(Context context)
  {
    return new PromotionRemotePresent_(context);
  }
  
  private void init_()
  {
    // Copies context_ into the inherited field and builds a PromotionClient_ for it; rebind calls
    // this again, so the client always matches the current context.
    context = context_;
    client = new PromotionClient_(context_);
  }
  
  public void rebind(Context context)
  {
    context_ = context;
    init_();
  }
  
  public void start(final Intent intent)
  {
    // Posted with zero delay, so start returns right away and super.start runs later on the UI
    // thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        PromotionRemotePresent_.super.start(intent);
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
          PromotionRemotePresent_.super.fetch(id);
        }
        catch (Throwable e)
        {
          // Any failure of the background fetch is passed to the default uncaught-exception
          // handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
