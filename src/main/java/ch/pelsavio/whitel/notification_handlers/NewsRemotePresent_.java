/*
 * Subclasses NewsRemotePresent so that start runs on the UI thread and fetch on a background
 * thread, after the inherited context and client fields are filled. Instances come only from
 * getInstance_, and rebind swaps in a new context.
 */
package ch.pelsavio.whitel.notification_handlers;

import android.content.Context;
import android.content.Intent;

import ch.pelsavio.whitel.clients.NewsClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class NewsRemotePresent_
  extends NewsRemotePresent
{
  private Context context_;
  
  private NewsRemotePresent_(Context context)
  {
    context_ = context;
    init_();
  }
  
  public static NewsRemotePresent_ getInstance_(Context context)
  {
    return new NewsRemotePresent_(context);
  }
  
  private void init_()
  {
    // Sets the inherited fields from context_; rebind repeats this, so a new NewsClient_ is built
    // for each context.
    context = context_;
    client = new NewsClient_(context_);
  }
  
  public void rebind(Context context)
  {
    context_ = context;
    init_();
  }
  
  public void start(final Intent intent)
  {
    // With a zero delay, start returns at once and super.start runs later on the UI thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        NewsRemotePresent_.super.start(intent);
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
          NewsRemotePresent_.super.fetch(id);
        }
        catch (Throwable e)
        {
          // A failure in the background fetch goes to the default uncaught-exception handler
          // instead of being lost on the executor thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
