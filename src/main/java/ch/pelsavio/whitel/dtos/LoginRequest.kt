package ch.pelsavio.whitel.dtos

import java.io.Serializable

/**
 * The body LoginClient.debug posts to login/debug. Nothing in the app calls that endpoint, so it
 * carries no fields.
 */
class LoginRequest : Serializable
