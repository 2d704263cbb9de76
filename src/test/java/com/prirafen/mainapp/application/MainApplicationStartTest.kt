/*
 * Takes the application Robolectric builds from the manifest, then walks Koin's scope registry.
 * The root scope is used as it is, and every other scope definition gets a fresh scope made from
 * its qualifier. Each definition is fetched by its primary type and qualifier, and each non-root
 * scope is closed afterwards. stopKoin after each test lets the next application start Koin again.
 */
package com.prirafen.mainapp.application

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The application of the real manifest starts: onCreate runs through, Koin holds the application
 * context, and every definition the modules register resolves, in the root scope and in each
 * screen's scope.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvidersFirstInstrumentation::class])
class MainApplicationStartTest {

    @After
    fun stopKoinAfterTest() {
        stopKoin()
    }

    @Test
    fun onCreateStartsKoinAndEveryDefinitionResolves() {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is MainApplication)
        // The channel only exists if onCreate ran far enough to create it.
        assertNotNull(application.getSystemService(NotificationManager::class.java).getNotificationChannel("PriraFen Channel F"))
        val koin = KoinContextHandler.get()
        assertSame(application, koin.get<Context>())
        assertSame(application, koin.get<Application>())
        var count = 0
        for ((name, scopeDefinition) in koin._scopeRegistry.scopeDefinitions) {
            val scope = if (scopeDefinition.isRoot) koin._scopeRegistry.rootScope
                else koin.createScope("test:$name", scopeDefinition.qualifier)
            for (definition in scopeDefinition.definitions) {
                // The definition's text labels the failure, naming the one that did not resolve.
                assertNotNull(definition.toString(), scope.get<Any>(definition.primaryType, definition.qualifier, null))
                count++
            }
            if (!scopeDefinition.isRoot) scope.close()
        }
        // A lower bound: adding definitions keeps the test passing, while losing a module's
        // definitions makes it fail.
        assertTrue(count >= 37)
    }
}
