package ch.pelsavio.whitel.ui.profile;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects a ProfileFragment_ when it is attached: Hilt_ProfileFragment calls inject() then, and
 * this override casts the fragment to ProfileFragment_, its only subclass.
 */
abstract class Hilt_ProfileFragment_ extends ProfileFragment {
    private boolean injected = false;

    Hilt_ProfileFragment_() {
        super();
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ProfileFragment__GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectProfileFragment_((ProfileFragment_) UnsafeCasts.unsafeCast(this));
        }
    }
}
