/*
 * Declares the single method through which FragmentBuy receives its injected dependencies.
 */
package ch.pelsavio.whitel.compose.myhouse;

public interface FragmentBuy_GeneratedInjector {
  void injectFragmentBuy(FragmentBuy fragmentBuy);
}
