/*
 * Registers an Android Context in Koin through a one-off module, logging at INFO level, and
 * returns the same KoinApplication for chaining.
 */
@file:JvmName("KoinAndroidSetup")

package app.android

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.dsl.binds
import org.koin.dsl.module

@OptIn(KoinInternalApi::class)
fun KoinApplication.androidContext(androidContext: Context): KoinApplication {
    if (koin.logger.isAt(Level.INFO)) {
        koin.logger.log(Level.INFO, "[init] declare Android Context")
    }
    // An Application is bound under both Context and Application; any other Context is bound only
    // as Context.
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
