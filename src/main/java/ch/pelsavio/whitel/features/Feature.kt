/*
 * Wraps a string key, so data-class equality compares features by key alone.
 */
package ch.pelsavio.whitel.features

import java.io.Serializable

data class Feature(var key: String = ""): Serializable
