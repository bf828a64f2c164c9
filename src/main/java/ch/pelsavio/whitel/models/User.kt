/*
 * Holds one user's profile, point balances, linked sign-in IDs, coupons, custom field answers and
 * referral link as a mutable, Java-serializable value.
 */
package ch.pelsavio.whitel.models

import ch.pelsavio.whitel.dtos.CustomFieldAnswer
import java.io.Serializable
import java.util.Date

/**
 * Every property has a default, so a no-argument constructor exists. Equality and hashCode cover
 * all properties, including the lists, so changing any of them alters the hash of an instance
 * already stored in a set or map.
 */
data class User(
        var id : Int = 0,
        var givenName : String = "",
        var familyName : String = "",
        var gender : String = "",
        var birthDate : Date? = null,
        var email : String = "",
        var phoneNumber : String? = null,
        var points : Int = 0,
        var allTimePoints : Int = 0,
        var referralEarned: Boolean = false,
        var appleId: String? = null,
        var googleId: String? = null,
        var facebookId: String? = null,
        var coupons: List<Coupon> = emptyList(),
        var customFieldAnswers: MutableList<CustomFieldAnswer> = ArrayList(),
        var referedBy: VaporParent? = null,
        var creationDate: Date? = null,
        var stripeId: String? = null,
        var verified: Boolean = false,
        var isIsTestimonial: Boolean = false,
        var vat: String? = null
): Serializable
