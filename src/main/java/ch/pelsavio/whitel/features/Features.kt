/*
 * Singleton registry of feature flags: setFeatures replaces the active set, and isFeatureEnabled
 * checks membership, matching features by key.
 */
package ch.pelsavio.whitel.features

object Features {
    private var activeFeatures: MutableList<Feature> = mutableListOf()

    val myHouseKit = Feature("MY_HOUSE_KIT")
    val ecommerce = Feature("ECOMMERCE")
    val disableFacebookLogin = Feature("DISABLE_FB_LOGIN")
    val camicissimaKit = Feature("CAMICISSIMA_KIT")
    val premiumPromotionsVideo = Feature("PREMIUM_PROMOTIONS_VIDEO")

    fun setFeatures(features: List<Feature>) {
        // Copying into a new list keeps later edits to the caller's list out of the active set.
        this.activeFeatures = mutableListOf()
        this.activeFeatures.addAll(features)
    }

    fun isFeatureEnabled(feature: Feature): Boolean {
        return this.activeFeatures.contains(feature)
    }
}
