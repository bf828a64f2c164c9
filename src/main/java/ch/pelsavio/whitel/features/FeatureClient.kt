/*
 * Declares a source that exposes feature keys as a list of strings.
 */
package ch.pelsavio.whitel.features

interface FeatureClient {
    val features: List<String>
}
