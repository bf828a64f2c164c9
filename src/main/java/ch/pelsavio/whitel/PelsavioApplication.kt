/*
 * Stores the application context in a companion field during onCreate so code without a Context
 * can reach it. Reading the field earlier throws.
 */
package ch.pelsavio.whitel

import android.app.Application
import android.content.Context

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class PelsavioApplication : Hilt_PelsavioApplication() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        lateinit var context: Context
    }

}
