/*
 * Draws one cart entry of a lazy list: it takes the response at index, shows it through
 * CartItemRow, and sends plus and minus taps to the CartViewModel's addItem and removeItem for
 * that same response.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ch.pelsavio.whitel.compose.ecommerce.models.ItemCartResponse
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.CartViewModel

@Composable
internal fun LazyItemScope.CartItemContent(
    items: List<ItemCartResponse>,
    index: Int,
    cartViewModel: CartViewModel
) {
    // index must lie in 0 until items.size, or this list lookup throws.
    val response = items[index]
    CartItemRow(
        response = response,
        onPlusClick = { cartViewModel.addItem(response) },
        onMinusClick = { cartViewModel.removeItem(response) },
    )
    // A fixed 10 dp gap follows every row, including the last one.
    Spacer(modifier = Modifier.height(10.dp))
}
