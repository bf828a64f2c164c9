/*
 * Declares the entry point Hilt calls to inject dependencies into EcommerceFragment.
 */
package ch.pelsavio.whitel.compose.ecommerce;

public interface EcommerceFragment_GeneratedInjector {
  void injectEcommerceFragment(EcommerceFragment ecommerceFragment);
}
