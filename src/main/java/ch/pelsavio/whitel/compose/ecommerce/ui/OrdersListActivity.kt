/*
 * Hosts the orders list as a Hilt entry-point activity whose whole content is OrdersList, themed
 * with default typography and OrdersListTheme colors.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import dagger.hilt.android.AndroidEntryPoint

@OptIn(ExperimentalAnimationApi::class)
@AndroidEntryPoint
class OrdersListActivity : Hilt_OrdersListActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called first so that Hilt injection and activity setup finish before the content is set.
        super.onCreate(savedInstanceState)

        setContent {
            MaterialTheme(
                typography = Typography(),
                colors = OrdersListTheme.colors,
            ) {
                OrdersList()
            }
        }
    }
}
