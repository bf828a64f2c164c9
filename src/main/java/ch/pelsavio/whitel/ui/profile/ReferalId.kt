/*
 * Holds one process-wide, mutable referral id that starts unset.
 */
package ch.pelsavio.whitel.ui.profile

object ReferalId {

    var id: Int? = null
}
