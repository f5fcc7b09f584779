@file:JvmName("KoinAndroidSetup")

package app.android

import android.app.Application
import android.content.Context
import gc.KoinApplication
import lc.Level
import rc.binds
import rc.module

fun KoinApplication.androidContext(androidContext: Context): KoinApplication {
    if (koin.logger.isAt(Level.INFO)) {
        koin.logger.a(Level.INFO, "[init] declare Android Context")
    }
    // An Application is bound as both Context and Application. Any other Context can be resolved
    // only as Context.
    if (androidContext is Application) {
        koin.loadModules(
            listOf(module {
                single { androidContext as Application } binds arrayOf(Context::class, Application::class)
            })
        )
    } else {
        koin.loadModules(
            listOf(module {
                single<Context> { androidContext }
            })
        )
    }
    return this
}
