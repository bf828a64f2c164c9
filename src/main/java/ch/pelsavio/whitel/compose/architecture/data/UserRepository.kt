/*
 * Fetches the logged-in user's data by delegating to the injected API service, shared app-wide as
 * a singleton.
 */
package ch.pelsavio.whitel.compose.architecture.data

import ch.pelsavio.whitel.compose.ApiServiceV1
import ch.pelsavio.whitel.models.User
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserRepository @Inject constructor(
    private val apiService: ApiServiceV1
) {

    suspend fun getLoggedUserData(): User =
        apiService.getUser()

}
