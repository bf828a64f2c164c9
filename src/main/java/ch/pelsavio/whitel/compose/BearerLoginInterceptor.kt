/*
 * Reads the access token from private shared preferences on every request. When a token is
 * present, it adds the token as a bearer Authorization header before the request continues down
 * the OkHttp chain.
 */
package ch.pelsavio.whitel.compose

import android.content.Context
import android.content.SharedPreferences
import okhttp3.Interceptor
import okhttp3.Response

class BearerLoginInterceptor(context: Context) : Interceptor {

    /**
     * Uses the same keychain preferences file on each call, so a token stored after startup is
     * picked up by the next request.
     */
    private var prefs: SharedPreferences =
        context.getSharedPreferences(
            "ch.pelsavio.whitel.PelsavioApplication_Keychain",
            Context.MODE_PRIVATE,
        )

    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = getAccessToken()

        // When no token is stored, the original request is passed on unchanged.
        return if (accessToken == null) {
            chain.proceed(chain.request())
        } else {
            val builder = chain.request().newBuilder().apply {
                addHeader("Authorization", "Bearer $accessToken")
            }
            val requestWithToken = builder.build()
            chain.proceed(requestWithToken)
        }
    }

    private fun getAccessToken(): String? {
        return prefs.getString("accessToken", null)
    }
}
