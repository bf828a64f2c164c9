/*
 * Entry point that ActivityC implements so that MainActivity_ instances can be injected.
 */
package ch.pelsavio.whitel;

public interface MainActivity__GeneratedInjector {
    void injectMainActivity_(MainActivity_ mainActivity_);
}
