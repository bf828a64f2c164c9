/*
 * Exposes the logged-in user as read-only LiveData backed by a private mutable copy, which starts
 * null and is filled by a repository fetch when the ViewModel is created and again on each
 * updateUser call.
 */
package ch.pelsavio.whitel.compose.architecture.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.pelsavio.whitel.compose.architecture.data.UserRepository
import ch.pelsavio.whitel.models.User
import javax.inject.Inject
import kotlinx.coroutines.launch

class UserViewModel @Inject constructor(
    private val userRepository: UserRepository
): ViewModel() {

    private val _user = MutableLiveData<User>(null)

    val user: LiveData<User> = _user

    init {
       updateUser()
    }

    fun updateUser() {
        // The coroutine runs in viewModelScope, so a fetch still in flight is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            // Failures are ignored; the current user value is kept.
            runCatching {
                val loggedUserData = userRepository.getLoggedUserData()
                runCatching { _user.value = loggedUserData }
            }
        }
    }
}
