/*
 * Exposes the access token kept in the app's private keychain shared preferences as Compose state,
 * starting from the stored value and then polling it from a coroutine tied to the composition;
 * recomposition happens only when the stored token changes, including to null.
 */
package ch.pelsavio.whitel.compose.legacy

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

@Composable
fun observeAccessTokenAsState(): State<String?> {
    val context = LocalContext.current

    // remember keeps one preferences handle across recompositions instead of looking it up again
    // on each one.
    val preferences = remember {
        context.getSharedPreferences(
            "ch.pelsavio.whitel.PelsavioApplication_Keychain",
            Context.MODE_PRIVATE
        )
    }
    // The producer runs only while this call stays in composition; leaving cancels it, and the
    // cancellable delay ends the otherwise endless loop.
    return produceState(
        initialValue = preferences.getString("accessToken", null),
        producer = {
            // Polls the preferences every 100 ms and emits the token when it changes
            flow {
                var lastValue = preferences.getString("accessToken", null)
                while (true) {
                    val currentValue = preferences.getString("accessToken", null)
                    if (currentValue != lastValue) {
                        emit(preferences.getString("accessToken", null))
                        lastValue = currentValue
                    }
                    delay(100)
                }
            }.collect { value = it }
        }
    )
}
