/*
 * Handles Firebase Cloud Messaging callbacks by logging each refreshed token and incoming message,
 * and parsing any promotionId data entry as an integer.
 */
package ch.pelsavio.whitel.integrations.firebase

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseInstanceService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Log.d("###", "Refreshed token: $token")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Log.d("###", "message")
        val promotionId: String? = message.data.get("promotionId")
        if (promotionId != null) {
            // Parsed only; the result is not used
            promotionId.toInt()
            // Reached only if promotionId is numeric; otherwise toInt throws
            // NumberFormatException.
            Log.d("Hello", "Hello2")
        }

        Log.d("Hello", "Hello3")
    }

}
