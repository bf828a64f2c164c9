package ch.pelsavio.whitel.ui.common;

import android.content.Context;

public final class CouponsAdapter_ extends CouponsAdapter {
  private Context context_;

  /**
   * Instances come only from getInstance_, which returns a new one on every call.
   */
  private CouponsAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static CouponsAdapter_ getInstance_(Context context) {
    return new CouponsAdapter_(context);
  }

  private void init_() {
    // The root context builds the rows, so it is the host activity rather than the application.
    context = context_;
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
