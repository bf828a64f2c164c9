/*
 * Carries a mutable device token and a read-only service name that defaults to google.
 */
package ch.pelsavio.whitel.dtos

import java.io.Serializable

data class DeviceTokenRequest(var deviceToken: String = "",
                              val service: String = "google") : Serializable
