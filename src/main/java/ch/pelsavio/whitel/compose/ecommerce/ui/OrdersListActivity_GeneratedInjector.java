/*
 * Declares the single method through which OrdersListActivity receives its injected dependencies.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui;

public interface OrdersListActivity_GeneratedInjector {
  void injectOrdersListActivity(OrdersListActivity ordersListActivity);
}
