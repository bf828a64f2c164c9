package ch.pelsavio.whitel.models

import java.io.Serializable

/**
 * A reference to a parent record by its id, as the server nests it in the models that point at one.
 */
data class VaporParent(var id: Int = 0) : Serializable
