/*
 * Lays out a product's detail page as one lazy-list item: gallery, optional description, price,
 * discount rows and variant pickers, then buttons and an error toast. The product, categories,
 * discounts and variant selection state come in through the constructor, so invoke only renders
 * them. The add button hands variantOptionsMap to AddItemAction, which resolves the chosen item at
 * click time and forwards it to onItemAdded. showError is shared with HideErrorAction, so the
 * toast can dismiss itself by clearing the same flag.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp

import ch.pelsavio.whitel.compose.ecommerce.ToastModal
import ch.pelsavio.whitel.compose.ecommerce.models.Category
import ch.pelsavio.whitel.compose.ecommerce.models.Discount
import ch.pelsavio.whitel.compose.ecommerce.models.Product
import ch.pelsavio.whitel.compose.ecommerce.models.ProductItem
import ch.pelsavio.whitel.compose.myhouse.DescriptionText
import ch.pelsavio.whitel.compose.myhouse.DetailText
import ch.pelsavio.whitel.features.Features

internal class ProductDetailItemContent
constructor(
    private val product: Product,
    private val categories: List<Category>,
    private val discounts: List<Discount>,
    private val variantOptionsMap: VariantOptionsMap,
    private val showError: MutableState<Boolean>,
    private val accessToken: State<String?>,
    private val onItemAdded: (ProductItem) -> Unit
) {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        LegacyImageGallery(product.images, Modifier.height(450.dp))
        product.description?.let { DescriptionText(product.name, it) }
        DetailText(
            label = "Prezzo",
            value = product.formattedPrice(),
            modifier = Modifier
                .padding(16.dp),
        )
        // Both discount rows take categories alongside the product, so category-level discounts
        // can apply as well as product-level ones.
        DiscountsTextView(product = product, categories = categories, discounts = discounts)
        QuantityDiscountTextView(product = product, categories = categories, modifier = Modifier.padding(16.dp))
        VariantSelectionsView(variantOptionsMap = variantOptionsMap)
        Spacer(modifier = Modifier.height(30.dp))
        // the add button is only offered to signed-in users
        if (accessToken.value != null) {
            // A new AddItemAction is built on each composition, but it reads the selection only
            // when clicked, so a click with no matching item adds nothing.
            Button(
                onClick = AddItemAction(variantOptionsMap, onItemAdded),
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                content = { Text("Aggiungi al carrello") }
            )
        }
        // The size chart button appears only while the camicissimaKit feature flag is on, and the
        // URI handler is read from the composition only on that path.
        if (Features.isFeatureEnabled(Features.camicissimaKit)) {
            val uriHandler = LocalUriHandler.current
            Button(
                onClick = OpenSizeChartAction(uriHandler),
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                content = { Text("Tabella taglie") }
            )
        }
        // Reading showError through the delegate subscribes this composition to it, so setting the
        // flag to true shows the toast and clearing it hides the toast again.
        val shouldShow by showError
        // Remembered per showError instance, so recompositions reuse one dismiss callback instead
        // of allocating a new one each time.
        val hideError = remember(showError) { HideErrorAction(showError) }
        ToastModal(shouldShow, "Seleziona le caratteristiche che desideri", hideError)
        Spacer(modifier = Modifier.height(100.dp))
    }
}
