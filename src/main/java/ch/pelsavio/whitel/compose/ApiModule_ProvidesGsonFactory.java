/*
 * Supplies the Gson used by the API service factories; it takes no inputs and delegates to
 * ApiModule.
 */
package ch.pelsavio.whitel.compose;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvidesGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return providesGson();
  }

  public static ApiModule_ProvidesGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson providesGson() {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.providesGson());
  }

  /**
   * Class initialization creates INSTANCE once, on first use, so create always hands out one
   * shared stateless factory.
   */
  private static final class InstanceHolder {
    private static final ApiModule_ProvidesGsonFactory INSTANCE = new ApiModule_ProvidesGsonFactory();
  }
}
