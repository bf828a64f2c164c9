/*
 * Wraps one private SharedPreferences file that holds six string entries for a signed-in user.
 * Entries are read through typed fields and written through a chained editor, and every read falls
 * back to the empty string. The file name is the context's class name, with the package prefix
 * stripped, plus "_Keychain".
 */
package ch.pelsavio.whitel.ui.services;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class Keychain_ extends SharedPreferencesHelper {

  public Keychain_(Context context) {
    // The file name follows the class of the passed context, so callers must pass the same kind of
    // context to reach the same file. KeychainService_ passes the application context.
    super(context.getSharedPreferences(getLocalClassName(context) + "_Keychain", Context.MODE_PRIVATE));
  }

  public KeychainEditor_ edit() {
    return new KeychainEditor_(getSharedPreferences());
  }

  private static String getLocalClassName(Context ctxt) {
    String pkg = ctxt.getPackageName();
    String className = ctxt.getClass().getName();
    int pkgLen = pkg.length();
    // The package is stripped only when the class name continues it with a dot. For package "a.b",
    // "a.b.App" gives "App", while "a.bc.App" fails the dot check and is returned whole.
    if (!className.startsWith(pkg) || (className.length() <= pkgLen) || (className.charAt(pkgLen) != '.')) {
      return className;
    }
    return className.substring(pkgLen + 1);
  }

  public StringPrefField givenName() {
    return stringField("givenName", "");
  }

  public StringPrefField familyName() {
    return stringField("familyName", "");
  }

  public StringPrefField email() {
    return stringField("email", "");
  }

  public StringPrefField accessToken() {
    return stringField("accessToken", "");
  }

  public StringPrefField refreshToken() {
    return stringField("refreshToken", "");
  }

  public StringPrefField userId() {
    return stringField("userId", "");
  }

  /**
   * Each accessor returns a field whose put hands back this editor, so several keys can be set in
   * one chain before the change is applied.
   */
  public static final class KeychainEditor_ extends EditorHelper<KeychainEditor_> {

    KeychainEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }

    public StringPrefEditorField<KeychainEditor_> givenName() {
      return stringField("givenName");
    }

    public StringPrefEditorField<KeychainEditor_> familyName() {
      return stringField("familyName");
    }

    public StringPrefEditorField<KeychainEditor_> email() {
      return stringField("email");
    }

    public StringPrefEditorField<KeychainEditor_> accessToken() {
      return stringField("accessToken");
    }

    public StringPrefEditorField<KeychainEditor_> refreshToken() {
      return stringField("refreshToken");
    }

    public StringPrefEditorField<KeychainEditor_> userId() {
      return stringField("userId");
    }

  }
}
