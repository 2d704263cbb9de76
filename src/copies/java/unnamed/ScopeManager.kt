/*
 * Holds a scope registry, a logger and the modules registered so far. Registration is synchronized
 * on the manager and loads modules into the registry. releaseRootInstances creates the root scope
 * if it is missing, then notifies that scope's eager singletons that it is closing.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class ScopeManager {

    val scopeRegistry = ScopeRegistryImpl(this)

    init {
        ConcurrentHashMap<Any, Any>()
    }

    var logger: LevelLogger = InMemoryLogger()
    val pendingModules = HashSet<KoinModule>()

    fun releaseRootInstances() {
        val registry = scopeRegistry
        if (registry.rootScope == null) {
            // The root scope is created only on the first call, and later calls reuse it.
            registry.rootScope = registry.createScope("-Root-", ScopeRegistry.rootScopeQualifier, null)
        }
        val rootScope = registry.rootScope
            ?: throw IllegalStateException("No root scoped initialized")
        if (rootScope.scopeDefinition.isRoot) {
            val instanceRegistry = rootScope.instanceRegistry
            // Only eager SingletonProvider instances are notified. Each one receives a
            // ScopedViewModelHolder built from the instance registry's scope and null.
            instanceRegistry.instances.values
                .filterIsInstance<SingletonProvider<*>>()
                .filter { it.binding.definition.eager }
                .forEach {
                    it.onScopeClosed(
                        ScopedViewModelHolder(
                            instanceRegistry.scope,
                            null
                        )
                    )
                }
        }
    }

    fun registerModules(modules: List<KoinModule>) {
        // The lock keeps pendingModules and the registry updated together when several threads
        // register at once.
        synchronized(this) {
            pendingModules.addAll(modules)
            scopeRegistry.loadModules(modules)
        }
    }
}
