package ch.pelsavio.whitel.premium_promotions

data class PremiumPromotionsVideosStatus(
    var hasPaidPromotionsVideos: Boolean = false
)

/**
 * The status the screens read; unpaid until the server or a completed payment says otherwise.
 */
@Volatile
private var currentStatus = PremiumPromotionsVideosStatus()

val currentPremiumPromotionsVideosStatus: PremiumPromotionsVideosStatus
    get() = currentStatus

fun setCurrentPremiumPromotionsVideosStatus(status: PremiumPromotionsVideosStatus) {
    currentStatus = status
}
