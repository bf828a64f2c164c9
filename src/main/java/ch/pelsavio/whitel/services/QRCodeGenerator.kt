/*
 * Builds QR code bitmaps for a coupon and for a user by encoding a shop path made from the model's
 * ids. Both public methods follow the same steps: set a fixed square size (700 pixels for a
 * coupon, 1100 for a user), check the device's night mode, then render the code in white on a
 * transparent background in night mode and in black on transparent otherwise.
 */
package ch.pelsavio.whitel.services

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color

import ch.pelsavio.whitel.models.Coupon
import ch.pelsavio.whitel.models.User

import net.glxn.qrgen.android.QRCode

open class QRCodeGenerator {

    open fun generateCouponQRCode(coupon: Coupon, resources: Resources): Bitmap {
        with(QRCode.from("qrcode.rewards.example/shop/coupons/${coupon.id}/${coupon.uuid}").withSize(700, 700)) {
            return if (isDarkMode(resources)) {
                withColor(Color.WHITE, Color.TRANSPARENT).bitmap()
            } else {
                withColor(Color.BLACK, Color.TRANSPARENT).bitmap()
            }
        }
    }

    open fun generatePersonalQRCode(user: User, resources: Resources): Bitmap {
        with(QRCode.from("qrcode.rewards.example/shop/users/${user.id}").withSize(1100, 1100)) {
            return if (isDarkMode(resources)) {
                withColor(Color.WHITE, Color.TRANSPARENT).bitmap()
            } else {
                withColor(Color.BLACK, Color.TRANSPARENT).bitmap()
            }

        }
    }

    private fun isDarkMode(resources: Resources): Boolean {
        // Keeps only the night bits of uiMode, so undefined or any other value counts as light
        // mode and only an explicit night setting gives white codes.
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                true
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                false
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                false
            }
            else -> false
        }
    }
}
