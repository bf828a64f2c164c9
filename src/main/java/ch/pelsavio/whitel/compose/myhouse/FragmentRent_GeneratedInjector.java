/*
 * Declares the single method through which FragmentRent receives its injected dependencies.
 */
package ch.pelsavio.whitel.compose.myhouse;

public interface FragmentRent_GeneratedInjector {
  void injectFragmentRent(FragmentRent fragmentRent);
}
