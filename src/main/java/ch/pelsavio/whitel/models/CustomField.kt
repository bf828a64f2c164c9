package ch.pelsavio.whitel.models

/**
 * CustomField model class.
 */
data class CustomField(
    var id: Int = 0,
    var title: String = "",
    var type: String = "",
    var options: String? = null
)
