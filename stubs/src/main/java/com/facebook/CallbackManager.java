package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's CallbackManager (Facebook login can't be had here): LoginFragment
 * makes one with Factory.create(), hands it to LoginButton.registerCallback and passes it the
 * activity results it gets; the result of the login that LoginButton started goes to the
 * registered callback.
 */
public interface CallbackManager {
    /** True when the result belonged to a registered request and was handled. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
