/*
 * Holds the state of a product list screen: categories, discounts and variants are loaded once,
 * and products come in pages filtered by a text query and the selected categories. loadNextPage
 * appends the next page. Changing the query or the category selection goes through reset, which
 * clears the list, cancels the pending load and fetches page 1 again. Search input is debounced
 * with a Timer whose callback goes back to the main dispatcher. isLoadingPage is true around each
 * fetch and makes loadNextPage return without doing anything.
 */
package ch.pelsavio.whitel.compose.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ch.pelsavio.whitel.compose.ecommerce.data.CategoryRepository
import ch.pelsavio.whitel.compose.ecommerce.data.ProductRepository
import ch.pelsavio.whitel.compose.ecommerce.data.VariantRepository
import ch.pelsavio.whitel.compose.ecommerce.models.Category
import ch.pelsavio.whitel.compose.ecommerce.models.Discount
import ch.pelsavio.whitel.compose.ecommerce.models.Product
import ch.pelsavio.whitel.compose.ecommerce.models.Variant

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductViewModel @Inject constructor(private val productRepository: ProductRepository, private val categoryRepository: CategoryRepository, private val variantRepository: VariantRepository): ViewModel() {
    private val _categories: MutableLiveData<List<Category>> = MutableLiveData(listOf())
    val categories: LiveData<List<Category>> = _categories

    private val _variants: MutableLiveData<List<Variant>> = MutableLiveData(listOf())
    val variants: LiveData<List<Variant>> = _variants

    private val _discounts: MutableLiveData<List<Discount>> = MutableLiveData(listOf())
    val discounts: LiveData<List<Discount>> = _discounts

    private val _products: MutableLiveData<List<Product>> = MutableLiveData(listOf())
    val products: LiveData<List<Product>> = _products

    private val _isLoadingPage: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoadingPage: LiveData<Boolean> = _isLoadingPage

    private var currentJob: Job? = null

    /**
     * Page number passed to the next getProducts call; it starts at 1 and grows by one after each
     * loaded page, so after two loads it is 3.
     */
    private var numberOfProductPagesLoaded: Int = 1

    private val _selectedCategories: MutableLiveData<List<Category>> = MutableLiveData(listOf())
    val selectedCategories: MutableLiveData<List<Category>> = _selectedCategories

    private val _query: MutableLiveData<String> = MutableLiveData("")
    val query: MutableLiveData<String> = _query

    init {
        // These four loads run concurrently, so categories, variants and discounts do not wait for
        // the first product page.
        viewModelScope.launch {
            _categories.value = categoryRepository.getCategories()
        }

        viewModelScope.launch {
            _discounts.value = categoryRepository.getDiscounts()
        }

        viewModelScope.launch {
            _variants.value = variantRepository.getVariants()
        }

        viewModelScope.launch {
            loadNextPage()
        }
    }

    fun loadNextPage() {
        // Ignores calls while a fetch is running, such as repeated requests from scrolling.
        if(_isLoadingPage.value == true) return

        // Kept as currentJob, so a reset cancels this page load too.
        currentJob = viewModelScope.launch {
            loadPage()
        }
    }

    private var timer: Timer? = null

    private fun reset() {
        // Runs on Dispatchers.Main because reset is also called from the Timer's background
        // thread, and LiveData.value may only be set on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            numberOfProductPagesLoaded = 1
            _products.value = emptyList()
            // Cancels the earlier load before page 1 is requested, which has just been reset into
            // the emptied list.
            currentJob?.cancel()
            currentJob = viewModelScope.launch {
                loadPage()

                currentJob = null
            }
        }
    }

    fun searchByName(name: String) {
        _query.value = name

        // Debounce: reload the products only 500 ms after the last change
        timer?.cancel()
        timer = Timer(false)
        timer?.schedule(object : TimerTask() {
            override fun run() {
                reset()
            }
        }, 500)
    }

    // The last debounce Timer's thread is not a daemon: it ends with the view model.
    override fun onCleared() {
        timer?.cancel()
    }

    fun resetSearch() {
        _query.value = ""

        reset()
    }

    fun selectCategory(category: Category) {
        // plus appends even an already selected category, so its id can be sent twice; minus in
        // deselectCategory removes only the first matching element.
        _selectedCategories.value = _selectedCategories.value?.plus(category)

        reset()
    }

    fun deselectCategory(category: Category) {
        _selectedCategories.value = _selectedCategories.value?.minus(category)

        reset()
    }

    private suspend fun loadPage() {
        _isLoadingPage.value = true

        // The !! relies on query and selectedCategories holding values; both start non-null and
        // this class only assigns non-null values to them.
        val data = productRepository.getProducts(query.value!!, selectedCategories.value!!.map { it.id }, numberOfProductPagesLoaded)

        // Appends to the current list; reset empties it first, so page 1 starts from an empty
        // list.
        _products.value = _products.value?.plus(data)

        numberOfProductPagesLoaded += 1

        _isLoadingPage.value = false
    }
}
