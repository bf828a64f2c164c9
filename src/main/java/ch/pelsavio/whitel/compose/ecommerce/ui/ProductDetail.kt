/*
 * Renders a product detail screen in Compose: an image pager, name and price, variant pickers,
 * description, active and quantity discounts, an add-to-cart button and an optional size chart
 * button. A VariantOptionsMap, remembered per product, holds the variant choices. The pickers
 * observe its entries LiveData and write selections back into it, and the add button asks it for a
 * matching ProductItem that is handed to onItemAdded. Discounts and categories are looked up by id
 * in the lists passed in. Prices are whole cents shown as CHF.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import ch.pelsavio.whitel.compose.ecommerce.models.Category
import ch.pelsavio.whitel.compose.ecommerce.models.Discount
import ch.pelsavio.whitel.compose.ecommerce.models.Product
import ch.pelsavio.whitel.compose.ecommerce.models.ProductItem
import ch.pelsavio.whitel.compose.ecommerce.models.Variant
import ch.pelsavio.whitel.compose.ecommerce.models.VariantOption
import ch.pelsavio.whitel.compose.ecommerce.models.round
import ch.pelsavio.whitel.compose.legacy.observeAccessTokenAsState
import ch.pelsavio.whitel.compose.myhouse.AsyncImage
import ch.pelsavio.whitel.compose.myhouse.DetailText
import ch.pelsavio.whitel.compose.myhouse.ui.ExpandableCard
import ch.pelsavio.whitel.compose.myhouse.ui.Picker
import ch.pelsavio.whitel.features.Features
import ch.pelsavio.whitel.models.Image
import java.util.Date
import kotlin.math.abs

/**
 * The whole screen is a single LazyColumn item, so it is composed and scrolled as one block rather
 * than lazily per section.
 */
@ExperimentalMaterialApi
@Composable
fun ProductDetail(
    product: Product, variants: List<Variant>, discounts: List<Discount>, categories: List<Category>,
    onItemAdded: (ProductItem) -> Unit
) {
    // Keyed on product alone: a new product starts with fresh selections, but a new variants list
    // for the same product reuses the old map.
    val variantOptionsMap = rememberVariantOptionsMap(product, variants)
    // Held only in this composition, so the error message is gone whenever the screen is
    // recreated.
    var showError by remember { mutableStateOf(false) }
    val accessToken by observeAccessTokenAsState()
    LazyColumn {
        item {
            Column {
                // Product Images
                LegacyImageGallery(product.images, Modifier.padding(16.dp).clip(RoundedCornerShape(16.dp).copy(bottomEnd = CornerSize(0))).height(240.dp).fillMaxWidth(), CornerSize(16.dp))
                // Name and Price View
                Row(Modifier.padding(8.dp), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                    // A product without a name still shows its price in the row.
                    product.name?.let {
                        Text(it, Modifier.defaultMinSize(), style = MaterialTheme.typography.h4)
                    }
                    // Cost is in cents, so 2450 is divided to 24.5 before round(2) and the CHF
                    // prefix are applied.
                    Text(formattedPrice(product.cost), style = MaterialTheme.typography.h4)
                }
                // Variant Selection Views
                VariantSelectionsView(variantOptionsMap)
                // Product description.
                if (!product.description.isNullOrEmpty()) {
                    DetailText("Descrizione", product.description, Modifier.padding(16.dp))
                }
                // Discounts and Quantity discounts
                DiscountsTextView(product, categories, discounts)
                QuantityDiscountTextView(product, categories)
                // Add to cart button
                if (showError) {
                    Text("Prima di acquistare scegli un prodotto!!!")
                }
                // The add button is only offered to signed-in users, whose token the cart calls
                // send.
                if (accessToken != null) Button({
                    // An item is added only once the choice matches one; otherwise the error text
                    // is shown until a later successful add clears it.
                    val productItem = variantOptionsMap.getItemForProduct()
                    if (productItem != null) {
                        onItemAdded(productItem)
                        showError = false
                    } else {
                        showError = true
                    }
                }, Modifier.padding(16.dp).fillMaxWidth(), true, shape = RoundedCornerShape(12.dp)) {
                    IconText(Icons.Filled.ShoppingCart, "Aggiungi al carrello")
                }
                // The size chart button is shown only while this feature flag is on, and its
                // action receives the platform URI handler.
                if (Features.isFeatureEnabled(Features.camicissimaKit)) {
                    Button(OpenSizeChartAction(LocalUriHandler.current), Modifier.padding(16.dp).fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
                        Text("Tabella taglie")
                    }
                }
            }
        }
    }
}

/**
 * Keeps one VariantOptionsMap per product across recompositions, built from that product and the
 * variants list seen on the first composition for it.
 */
@Composable
fun rememberVariantOptionsMap(product: Product, variants: List<Variant>) = remember(product) {
    VariantOptionsMap(product, variants)
}

@ExperimentalMaterialApi
@Composable
fun VariantSelectionsView(variantOptionsMap: VariantOptionsMap) {
    // Until the LiveData emits, the list is empty and no pickers are drawn.
    val entries by variantOptionsMap.entries.observeAsState(emptyList())
    // One picker per entry, offering that entry's available options. A choice, including null, is
    // written back to the map for that entry's variant.
    entries.forEach { entry ->
        ExpandablePicker(
            entry.variant.name, entry.selectedOption, onItemSelected = { option: VariantOption? ->
                variantOptionsMap.setOptionForVariant(option, entry.variant)
            }, entry.availableOptions
        )
    }
}

/**
 * Collects the product's own discounts plus the discounts of every category it belongs to; ids
 * with no match are dropped. A discount attached to both the product and one of its categories
 * appears twice, since the lists are only concatenated.
 */
@Composable
fun rememberProductDiscounts(product: Product, categories: List<Category>, discounts: List<Discount>): List<Discount> {
    // Remembered per product, so the date check runs once: a discount that expires while the
    // screen is shown stays listed, and new discounts or categories lists for the same product are
    // ignored.
    return remember(product) {
        val productDiscounts = product.discounts.mapNotNull { discounts withID it }
        val categoryDiscounts = product.categories.mapNotNull { categories withID it }
            .flatMap { it.discounts }

        (productDiscounts + categoryDiscounts).filter {
            (it.validFrom
                ?: Date(0)) <= Date() && (it.validTo ?: Date(Long.MAX_VALUE)) >= Date()
        }
    }
}

@Composable
internal fun DiscountsTextView(product: Product, categories: List<Category>, discounts: List<Discount>) {
    val productDiscounts = rememberProductDiscounts(product, categories, discounts)
    if (productDiscounts.isNotEmpty()) {
        // Active discounts are joined into one comma-separated sentence, and nothing is shown when
        // none are active.
        DetailText("Sconti", "I seguenti sconti verranno applicati " + productDiscounts.joinToString(", ", transform = DiscountsTextTransform), Modifier.padding(16.dp))
    }
}

@Composable
private fun rememberQuantityDiscounts(product: Product, categories: List<Category>) = remember(product) {
    // Pairs each of the product's categories that has a quantity discount with its name.
    // Categories lacking one, or missing from the list, are skipped before the non-null assertion.
    product.categories.mapNotNull { categories withID it }.filter { it.quantityDiscount != null }.map { it.name to it.quantityDiscount!! }
}

@Composable
internal fun QuantityDiscountTextView(product: Product, categories: List<Category>, modifier: Modifier = Modifier) {
    val quantityDiscounts = rememberQuantityDiscounts(product, categories)
    if (quantityDiscounts.isNotEmpty()) {
        // Each category with a quantity discount gets its own card, all sharing the same modifier.
        quantityDiscounts.forEach { (name, discount) ->
            QuantityDiscountView(product.cost, name, discount, modifier)
        }
    }
}

@Composable
private fun QuantityDiscountView(productPrice: Int, categoryName: String, discount: Category.QuantityDiscount, modifier: Modifier = Modifier) {
    // Each row shows the unit price minus the row's discountValue, both in cents. For example,
    // 1500 − 300 = 1200 is shown as CHF 12.00.
    DetailTextMultiRows("Sconti sulla quantità",
        discount.rows,
        modifier, localize = { "Acquistando " + it.quantity + " $categoryName, ${formattedPrice(productPrice - it.discountValue)}" })
}

// Cost is stored in cents.
fun formattedPrice(cost: Int) = "CHF " + (cost.toDouble() / 100).round(2)

/**
 * This and the next two lookups scan linearly and return the first element with the id. If ids
 * repeat, later ones are never found, and an absent id gives null.
 */
infix fun List<Variant>.withID(id: Int): Variant? = firstOrNull { it.id == id }

infix fun List<Discount>.withID(id: Int): Discount? = firstOrNull { it.id == id }

infix fun List<Category>.withID(id: Int): Category? = firstOrNull { it.id == id }

@ExperimentalMaterialApi
@Composable
fun <T> ExpandablePicker(label: String, selectedItem: T?, onItemSelected: (T?) -> Unit, allCases: List<T>) {
    ExpandableCard(
        {
            Row(Modifier.padding(), verticalAlignment = Alignment.CenterVertically) {
                Text(label, Modifier.padding(horizontal = 8.dp), style = MaterialTheme.typography.h6)
                if (selectedItem != null) {
                    Text(selectedItem.toString())
                }
            }
        },
        2.dp,
        Modifier.clip(RoundedCornerShape(CornerSize(16.dp))).padding().fillMaxWidth()
    ) {
        Column(Modifier.padding(30.dp)) {
            Picker(selectedItem, onItemSelected, allCases, Modifier.fillMaxWidth().padding())
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun LegacyImageGallery(images: List<Image>, modifier: Modifier = Modifier, cornerSize: CornerSize = CornerSize(16.dp)) {
    // One page per image, so an empty list gives a pager with no pages.
    HorizontalPager(rememberPagerState(images.size)) { page ->
        val pageOffset = calculateCurrentOffsetForPage(page)
        // Pages shrink and turn as they move away from the center.
        val scale = lerp(Offset(0.1f, 0f), Offset(1f, 0f), 1f - abs(pageOffset).coerceIn(0f, 1f)).x
        // With abs(offset) capped at 1, scale runs linearly from 1 at the center to 0.1 one page
        // away, e.g. 0.55 at offset 0.5. Rotation is 20 degrees per page of offset, e.g. 10 at
        // 0.5. All three values are animated, so they trail the swipe slightly.
        val rotation by animateFloatAsState(20 * pageOffset)
        val scaleX by animateFloatAsState(scale)
        val scaleY by animateFloatAsState(scale)
        // The caller's modifier (padding, clip, height) is applied to every page, then the scale
        // and turn layer, then a clip rounding all four corners with cornerSize.
        Box(modifier.graphicsLayer(scaleX = scaleX, scaleY = scaleY, rotationY = rotation).clip(RoundedCornerShape(cornerSize))) {
            // Page indices match image indices because the page count is images.size.
            AsyncImage(images[page].url, contentScale = ContentScale.FillHeight)
        }
    }
}

@Composable
fun <T> DetailTextMultiRows(label: String, values: List<T>, modifier: Modifier = Modifier, localize: (T) -> String = { it.toString() }) {
    Card(modifier, elevation = 4.dp) {
        Box(Modifier.fillMaxWidth().padding(12.dp)) {
            Text(label, Modifier.align(Alignment.CenterStart), color = Color.DarkGray)
        }
        Text("")
        Column {
            values.forEach {
                Box(Modifier.fillMaxWidth().padding(12.dp)) {
                    Text(localize(it), Modifier.align(Alignment.CenterEnd), fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * An icon followed by its text, for a button's content.
 */
@Composable
fun IconText(icon: ImageVector, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The description is null because the text beside the icon already names the action.
        Icon(icon, contentDescription = null)
        Text(text, Modifier.padding(start = 8.dp))
    }
}
