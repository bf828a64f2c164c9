/*
 * Keeps the signed-in user's data cached in memory and current by listening on NotificationCenter.
 * It refetches after a login, a claimed promotion or a bought prize, and drops the user on logout.
 * A fetch replaces user and refreshes the premium video status when that feature is on. It then
 * publishes "didUpdateUserData". If the user fetch fails, the error is printed and the previous
 * user stays. The check methods read only the cached user.
 */
package ch.pelsavio.whitel.ui.services

import ch.pelsavio.whitel.clients.UserClient
import ch.pelsavio.whitel.features.Features
import ch.pelsavio.whitel.models.CustomField
import ch.pelsavio.whitel.models.Prize
import ch.pelsavio.whitel.models.Promotion
import ch.pelsavio.whitel.models.User
import ch.pelsavio.whitel.premium_promotions.PremiumPromotionsVideosClient
import ch.pelsavio.whitel.premium_promotions.setCurrentPremiumPromotionsVideosStatus
import ch.pelsavio.whitel.utils.NotificationCenter
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean(scope = EBean.Scope.Singleton)
open class UserDataService {
    @Bean
    lateinit var userClient: UserClient

    @Bean
    lateinit var premiumPromotionsVideosClient: PremiumPromotionsVideosClient

    var user: User? = null

    init {
        NotificationCenter.addObserver("didLogout") {
            user = null
        }
        NotificationCenter.addObserver("didLogin") { fetchUserData() }
        NotificationCenter.addObserver("didClaimPromotion") { fetchUserData() }
        NotificationCenter.addObserver("didBuyPrize") { fetchUserData() }
    }

    open fun fetchUserData() {
        try {
            user = userClient.getUserData()
            if (Features.isFeatureEnabled(Features.premiumPromotionsVideo)) {
                setCurrentPremiumPromotionsVideosStatus(premiumPromotionsVideosClient.getStatus())
            }
            NotificationCenter.publish("didUpdateUserData")
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun updateUserData() {
        fetchUserData()
    }

    fun canClaimPromotion(promotion: Promotion): Boolean {
        // With no user loaded, the claim is allowed. Otherwise any coupon with sourceType 1 whose
        // sourceId equals the promotion id blocks the claim.
        val user: User = user ?: return true
        return !user.coupons.filter({ coupon -> coupon.sourceType == 1 })
                .any({ coupon -> coupon.sourceId == promotion.id })
    }

    fun canBuyPrize(prize: Prize): Boolean {
        // The comparison is inclusive, so 50 points against a cost of 50 passes. A missing user
        // also passes.
        return user == null || user!!.points >= prize.cost
    }

    fun answerForCustomField(customField: CustomField): String? {
        return answerForCustomField(customField.id)
    }

    fun answerForCustomField(customFieldId: Int): String? {
        try {
            // first throws when no answer matches; the catch turns that into null, and a missing
            // user or answer list also gives null.
            return user?.customFieldAnswers?.first {
                it.customField.id == customFieldId
            }?.content
        } catch (t: Throwable) {
            return null
        }
    }
}
