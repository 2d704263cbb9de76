package com.prirafen.mainapp.application

import android.app.Application
import unnamed.ApiModules
import unnamed.AppModules
import unnamed.DatabaseMigrations
import unnamed.NetworkModule
import unnamed.RepositoryModules
import unnamed.ServiceModules
import unnamed.UtilModules
import unnamed.ViewModelModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level

/**
 * Configures the holder that MainApplication has already started.
 */
class KoinConfigurer(private val application: MainApplication) : (KoinApplication) -> Unit{
    override fun invoke(holder: KoinApplication) {
        // Koin 2.1.6 times its INFO and DEBUG steps with a kotlin.time call that the current Kotlin
        // runtime no longer has, so the logger is kept at ERROR.
        // The logger is installed first so the steps below log through it.
        holder.androidLogger(Level.ERROR)
        // Registers the application as Application and as Context.
        holder.androidContext(application)
        // All feature modules are registered together in one call.
        holder.modules(listOf(ApiModules.module, ViewModelModules.module, NetworkModule.networkModule, AppModules.module, RepositoryModules.module, DatabaseMigrations.databaseModule, ServiceModules.module, UtilModules.module) + ViewModelModules.screenModules)
    }
}
