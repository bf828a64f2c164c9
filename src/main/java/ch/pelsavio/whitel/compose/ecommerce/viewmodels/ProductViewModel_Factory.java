/*
 * Builds ProductViewModel instances for Dagger from three repository providers: products,
 * categories and variants. get() asks each provider for an instance and hands the three to
 * newInstance, which calls the constructor. The static create builds a factory from the same three
 * providers, and newInstance can also be called directly with ready-made repositories.
 */
package ch.pelsavio.whitel.compose.ecommerce.viewmodels;

import ch.pelsavio.whitel.compose.ecommerce.data.CategoryRepository;
import ch.pelsavio.whitel.compose.ecommerce.data.ProductRepository;
import ch.pelsavio.whitel.compose.ecommerce.data.VariantRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductViewModel_Factory implements Factory<ProductViewModel> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<VariantRepository> variantRepositoryProvider;

  public ProductViewModel_Factory(Provider<ProductRepository> productRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<VariantRepository> variantRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.variantRepositoryProvider = variantRepositoryProvider;
  }

  @Override
  public ProductViewModel get() {
    // All three providers are queried anew on each call. Whether repositories are shared across
    // view models therefore depends on how those providers are scoped, not on this factory.
    return newInstance(productRepositoryProvider.get(), categoryRepositoryProvider.get(), variantRepositoryProvider.get());
  }

  public static ProductViewModel_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<VariantRepository> variantRepositoryProvider) {
    return new ProductViewModel_Factory(productRepositoryProvider, categoryRepositoryProvider, variantRepositoryProvider);
  }

  /**
   * Arguments reach the constructor in the same order they arrive: product, category, variant.
   */
  public static ProductViewModel newInstance(ProductRepository productRepository,
      CategoryRepository categoryRepository, VariantRepository variantRepository) {
    return new ProductViewModel(productRepository, categoryRepository, variantRepository);
  }
}
