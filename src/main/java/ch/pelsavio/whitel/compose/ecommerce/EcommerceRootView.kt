/*
 * Builds the shop's root screen. It shows the cart while the coordinator's showCart is true.
 * Otherwise it shows the product list once products, categories, variants and discounts have all
 * arrived, and a spinner until then. Payment outcome callbacks are installed on the coordinator
 * once, and they set local flags that drive a success dialog and a failure toast. ProductsMainView
 * adds search, category filtering, paging and a bottom sheet whose product detail feeds the cart
 * view model. ToastModal turns a boolean flag into a platform toast and clears the flag after a
 * delay.
 */
package ch.pelsavio.whitel.compose.ecommerce

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import ch.pelsavio.whitel.compose.ecommerce.models.Category
import ch.pelsavio.whitel.compose.ecommerce.models.Discount
import ch.pelsavio.whitel.compose.ecommerce.models.Product
import ch.pelsavio.whitel.compose.ecommerce.models.Variant
import ch.pelsavio.whitel.compose.ecommerce.ui.CartView
import ch.pelsavio.whitel.compose.ecommerce.ui.CategoriesBar
import ch.pelsavio.whitel.compose.ecommerce.ui.ProductDetail
import ch.pelsavio.whitel.compose.ecommerce.ui.ProductsList
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.CartViewModel
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.ProductViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The view models default to viewModel(), which returns the same instance per owner and class, so
 * ProductsMainView's own defaults reach the same cart and product view models when called under
 * the same owner.
 */
@ExperimentalMaterialApi
@Composable
fun EcommerceRootView(
    coordinatorViewModel: EcommerceCoordinatorViewModel,
    cartViewModel: CartViewModel = viewModel(),
    productViewModel: ProductViewModel = viewModel(),
) {
    // Without an initial value these states stay null until the LiveData emits, and the branch
    // below relies on that to show the spinner.
    val discounts = productViewModel.discounts.observeAsState()
    val variants = productViewModel.variants.observeAsState()
    val categories = productViewModel.categories.observeAsState()
    // The empty list as initial value lets selectedCategories be passed on without a null check.
    val selectedCategories = productViewModel.selectedCategories.observeAsState(listOf())

    val products = productViewModel.products.observeAsState()
    val isLoadingPage = productViewModel.isLoadingPage.observeAsState()

    val showCart = coordinatorViewModel.showCart.observeAsState(false)

    val showSearch = coordinatorViewModel.showSearch.observeAsState(false)

    // Held with remember, so both flags survive recomposition but reset when the composable leaves
    // composition.
    var showPaymentError by remember {
        mutableStateOf(false)
    }
    var showSuccessPayment by remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, this runs once on entering composition and replaces whatever callbacks the
    // coordinator held before. The lambdas write to the remembered flags, so they keep working
    // after later recompositions.
    LaunchedEffect(Unit) {
        // The cart is refreshed and closed first, so the success dialog appears over the product
        // list rather than the cart.
        coordinatorViewModel.onPaymentCompleted = {
            cartViewModel.updateCart()
            coordinatorViewModel.hideCart()
            showSuccessPayment = true
        }
        coordinatorViewModel.onPaymentCanceled = {

        }
        coordinatorViewModel.onPaymentFailed = {
            showPaymentError = true
        }
    }

    // The cart takes precedence: while it is shown, the product list is not composed at all.
    if (showCart.value) {
        CartView(
            onBackClick = { coordinatorViewModel.hideCart() },
            coordinatorViewModel = coordinatorViewModel
        )
    } else if (products.value != null && categories.value != null && variants.value != null && discounts.value != null) {
        // Reached only when the condition above found all four values non-null, which the !! casts
        // depend on.
        ProductsMainView(
            products = products.value!!,
            categories = categories.value!!,
            variants = variants.value!!,
            discounts = discounts.value!!,
            selectedCategories = selectedCategories.value,
            coordinatorViewModel = coordinatorViewModel

        )
    } else {
        // Placeholder shown while any of the four product lists has not yet emitted.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.defaultMinSize(minWidth = 200.dp))
            CircularProgressIndicator()
        }
    }

    // Drawn in addition to whichever branch was chosen above, so the list stays visible while a
    // further page loads.
    if (isLoadingPage.value == true) {
        CircularProgressIndicator()
    }

    // Both dismissing the dialog and pressing OK clear the flag, which removes the dialog on the
    // next recomposition.
    if (showSuccessPayment) {
        AlertDialog(
            onDismissRequest = {
                showSuccessPayment = false
            },
            title = {
                Text("Acquisto effettuato con successo, troverai una notifica al dettaglio dell'ordine!")
            },
            confirmButton = {
                Button(onClick = { showSuccessPayment = false }) {
                    Text("OK")
                }
            }
        )
    }

    // Clearing the flag after the toast lets a later payment failure show a toast again.
    ToastModal(
        isPresented = showPaymentError,
        didDisappear = { showPaymentError = false },
        content = "Pagamento fallito, per favore riprovare o usare un'altra carta."
    )

}

/**
 * Composes the product list with its search and category header, and a bottom sheet holding the
 * detail of the tapped product.
 */
@ExperimentalMaterialApi
@Composable
private fun ProductsMainView(
    products: List<Product>,
    categories: List<Category>,
    variants: List<Variant>,
    discounts: List<Discount>,
    selectedCategories: List<Category>,
    coordinatorViewModel: EcommerceCoordinatorViewModel,
    productViewModel: ProductViewModel = viewModel(),
    cartViewModel: CartViewModel = viewModel(),
) {
    // The sheet starts hidden and is only expanded from the product tap handler below.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    var selectedProduct: Product? by remember { mutableStateOf(null) }
    val coroutineScope = rememberCoroutineScope()
    var showToastError by remember {
        mutableStateOf(false)
    }

    // The query starts as an empty string until the view model emits one.
    val query = productViewModel.query.observeAsState("")

    val showSearch = coordinatorViewModel.showSearch.observeAsState(false)

    ModalBottomSheetLayout(
        sheetContent = {
            Box(Modifier.height(600.dp)) {
                // The sheet starts hidden and stays empty until a product has been tapped. Keyed on
                // the product, so each one starts with its own pickers and cards.
                selectedProduct?.let { key(it.id) {
                    ProductDetail(
                        product = it,
                        variants = variants,
                        discounts = discounts,
                        categories = categories,
                        onItemAdded = { productItem ->
                            coroutineScope.launch { sheetState.hide() }

                            if (productItem.count > 0) {
                                // Only items with a positive count reach the cart. For example, a
                                // count of 0 closes the sheet and shows the unavailability toast,
                                // and the cart is left unchanged.
                                cartViewModel.addItem(productItem)
                            } else {
                                showToastError = true
                            }

                        }
                    )
                } }
            }
        },
        sheetState = sheetState,
    ) {
        // Scrolling to the end asks the view model for the next page, and isLoadingPage in the
        // root view shows the spinner meanwhile.
        ProductsList(
            products = products,
            onBottomReached = { productViewModel.loadNextPage() },
            header = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (showSearch.value) {
                        // The field shows the view model's query rather than local state, so each
                        // keystroke goes through searchByName and appears only once the query
                        // LiveData emits it.
                        OutlinedTextField(
                            value = query.value,
                            onValueChange = { newValue ->
                                productViewModel.searchByName(name = newValue)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(18.dp),
                            label = { Text("Cerca") },
                            placeholder = { Text("Prova con USB-C") }
                        )
                    }
                    // Selection changes are forwarded to the view model, and the updated
                    // selectedCategories arrive back through the root view.
                    CategoriesBar(
                        categories = categories,
                        selectedCategories = selectedCategories,
                        onCategorySelected = { productViewModel.selectCategory(it) },
                        onCategoryDeselected = { productViewModel.deselectCategory(it) }
                    )
                }
            }
        ) { product ->
            selectedProduct = product
            // selectedProduct is set first, so the sheet already has content when it expands.
            coroutineScope.launch { sheetState.animateTo(ModalBottomSheetValue.Expanded) }
        }

        ToastModal(
            isPresented = showToastError,
            didDisappear = { showToastError = false },
            content = "Questo prodotto non e` al momento disponibile."
        )
    }
}

/**
 * Shows content as a long toast each time isPresented becomes true, then calls didDisappear so the
 * caller can reset its flag.
 */
@Composable
fun ToastModal(
    isPresented: Boolean,
    content: CharSequence,
    didDisappear: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on isPresented, the effect restarts on every change. If the flag turns false during
    // the delay, the running effect is cancelled and didDisappear is not called.
    LaunchedEffect(isPresented) {
        if (isPresented) {
            Toast.makeText(context, content, Toast.LENGTH_LONG).show()
            // After 3500 ms didDisappear runs. Resetting the flag restarts the effect with false,
            // which does nothing, so a later true shows the toast again.
            delay(3500)
            didDisappear()
        }
    }
}
