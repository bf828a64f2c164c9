/*
 * Stand-in for Firebase's RemoteMessage (Firebase's servers can't be had here): a push message's
 * data, the string extras of the MESSAGING_EVENT intent that delivered it.
 */
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(extras: Bundle) {
    val data: Map<String, String> =
        extras.keySet().mapNotNull { key -> extras.getString(key)?.let { key to it } }.toMap()
}
