package com.prirafen.mainapp.application

import android.app.Application
import unnamed.ApiModules
import unnamed.ApplicationRegistrar
import unnamed.AppModules
import unnamed.ContextInitializer
import unnamed.DatabaseMigrations
import unnamed.IsolatedScopeStateHolder
import unnamed.KoinDsl
import unnamed.LevelLogger
import unnamed.LogLevel
import unnamed.NetworkModule
import unnamed.RepositoryModules
import unnamed.ScopeDeclaration
import unnamed.ServiceModules
import unnamed.UtilModules
import unnamed.ViewModelModules

/**
 * Configures the holder that MainApplication has already started.
 */
class KoinConfigurer(private val application: MainApplication) : (IsolatedScopeStateHolder) -> Unit{
    override fun invoke(holder: IsolatedScopeStateHolder) {
        val logger  =  LevelLogger(0);
        // The logger is installed first so the steps below log through it.
        holder.store.storage = logger;
        logger.takeIf {it.isEnabledFor(LogLevel.INFO)  }?.let{ holder.store.storage.logIfEnabled("[init] declare Android Context",LogLevel.INFO) }
        (application as? Application)?.let{ holder.store.registerModules(listOf(KoinDsl.module(ApplicationRegistrar(application)))) }
        holder.store.registerModules(listOf(KoinDsl.module(ContextInitializer(application))))
        // All feature modules are registered together in one call.
        holder.store.registerModules(listOf(ApiModules.module, ViewModelModules.module, NetworkModule.networkModule, AppModules.module, RepositoryModules.module, DatabaseMigrations.databaseModule, ServiceModules.module, UtilModules.module))
        holder.store.scopeRegistry.let{
            // The root scope is created only when absent, so a second call keeps the existing one.
            if (it.rootScope == null) {
                ScopeDeclaration.rootQualifier.let{ ql ->
                   it.rootScope = it.createScope("-Root-", ql,null )   }
            }
        }
    }
}
