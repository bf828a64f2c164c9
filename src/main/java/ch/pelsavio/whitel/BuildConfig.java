package ch.pelsavio.whitel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ch.pelsavio.styleapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "styleapp";
  public static final int VERSION_CODE = 66;
  public static final String VERSION_NAME = "1.7";
}
