/*
 * Renders a vertically scrolling product feed and a horizontal image strip. ProductsList shows one
 * ProductCard per product and passes each card's click back out through onProductClicked. It also
 * watches the scroll position and calls onBottomReached so the caller can append more products,
 * which recomposes the list. MediaGallery stands alone and shows a list of images side by side.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ch.pelsavio.whitel.compose.ecommerce.models.Product
import ch.pelsavio.whitel.models.Image

import com.skydoves.landscapist.glide.GlideImage

@ExperimentalMaterialApi
@Composable
fun ProductsList(products: List<Product>,
                 onBottomReached: () -> Unit,
                 header: @Composable () -> Unit = {},
                 onProductClicked: (Product) -> Unit = {}
) {
    // The state is remembered across recompositions, so the scroll position survives when the
    // product list grows, and the effect below can read it.
    val state = rememberLazyListState()

    LazyColumn(state = state) {
        // The header takes list index 0, so product i sits at index i + 1, and
        // firstVisibleItemIndex counts the header too.
        item {
            header()
        }
        items(products.size) {
            val product = products[it]
            ProductCard(product, onClick = {
                onProductClicked.invoke(product)
            })
            // The 80dp gap is part of each product's lazy item, so it scrolls with its card.
            Spacer(modifier = Modifier.height(80.dp))
        }
    }

    // Ask for more products once the list is scrolled close to its end
    LaunchedEffect(state.firstVisibleItemIndex) {
        // With 20 products the threshold is 15, so this fires once index 16 or later is first
        // visible. With fewer than 5 products the threshold is negative and it fires at once. It
        // runs again on every index change inside that zone.
        if (state.firstVisibleItemIndex > products.size - 5) {
            onBottomReached()
        }
    }
}

@ExperimentalMaterialApi
@Composable
fun ProductCard(
    product: Product,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One value sets both the horizontal inset and the corner rounding, so the two stay equal.
    val radius = 16f

    Card(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = radius.dp)
            .height(490.dp),
        shape = RoundedCornerShape(CornerSize(radius.dp)),
        elevation = 2.dp,
    ) {
        Column {
            GlideImage(
                imageModel = product.images.first().url,
                modifier = Modifier
                    .height(350.dp)
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .height(90.dp)
            ) {
                Text(
                    text = product.name,
                    style = MaterialTheme.typography.h6
                )
                // When the description is null, only the name and price are shown.
                product.description?.let {
                    Text(
                        text = it,
                        color = Color.DarkGray,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.body2
                    )
                }
                Text(
                    text = product.formattedPrice(),
                    color = Color.Gray,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.button
                )
            }
        }
    }
}

@Composable
fun MediaGallery(
    images: List<Image>,
    modifier: Modifier = Modifier,
    cornerSize: CornerSize = CornerSize(16.dp)
) {
    LazyRow(modifier) {
        items(images.size) { index ->
            val image = images[index]
            GlideImage(
                imageModel = image.url,
                modifier = Modifier.height(400.dp).clip(RoundedCornerShape(cornerSize)),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
