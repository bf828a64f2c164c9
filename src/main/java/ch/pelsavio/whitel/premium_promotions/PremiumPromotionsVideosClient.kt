package ch.pelsavio.whitel.premium_promotions

import ch.pelsavio.whitel.dtos.PaymentIntentSecret

interface PremiumPromotionsVideosClient {
    fun getStatus(): PremiumPromotionsVideosStatus

    /**
     * Asks the server for a payment intent of the premium videos; its secret is confirmed with
     * Stripe.
     */
    fun getPaymentIntent(): PaymentIntentSecret
}
