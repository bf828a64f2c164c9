/*
 * Entry point that SingletonC implements so that PelsavioApplication instances can be injected.
 */
package ch.pelsavio.whitel;

public interface PelsavioApplication_GeneratedInjector {
    void injectPelsavioApplication(PelsavioApplication pelsavioApplication);
}
