/*
 * Declares sending a device token request; the call returns nothing.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.dtos.DeviceTokenRequest

interface DeviceTokenClient {
    fun send(deviceTokenRequest: DeviceTokenRequest)
}
