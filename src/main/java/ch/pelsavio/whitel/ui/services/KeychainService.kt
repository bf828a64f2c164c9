/*
 * Wraps the generated preferences store in nullable properties, one for each stored field except
 * email. Each property reads the store on every access and writes through an editor with apply(),
 * so the value changes in memory at once and is saved to disk in the background.
 */
package ch.pelsavio.whitel.ui.services

import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.sharedpreferences.Pref

@EBean(scope = EBean.Scope.Singleton)
open class KeychainService {
    @Pref
    lateinit var keychain: Keychain_

    /**
     * The stored string is returned as is, so an unset name reads as the empty default, not as
     * null.
     */
    var givenName: String?
        get() = keychain.givenName().get()
        set(value) {
            keychain.edit().givenName().put(value).apply()
        }

    var familyName: String?
        get() = keychain.familyName().get()
        set(value) {
            keychain.edit().familyName().put(value).apply()
        }

    var accessToken: String?
        get() = keychain.accessToken().get()
        set(value) {
            // On Android, putting null removes the key, so a cleared token reads back as the empty
            // default.
            keychain.edit().accessToken().put(value).apply()
        }

    var refreshToken: String?
        get() = keychain.refreshToken().get()
        set(value) {
            keychain.edit().refreshToken().put(value).apply()
        }

    // Stored as text; a null id is written as "null" and reads back as null
    var userId: Int?
        get() = keychain.userId().get().toIntOrNull()
        set(value) {
            // An unset id reads as its empty default, and toIntOrNull also maps that to null.
            keychain.edit().userId().put(value.toString()).apply()
        }
}
