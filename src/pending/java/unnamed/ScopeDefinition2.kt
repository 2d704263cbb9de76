package unnamed

/**
 * Registers a factory definition of [ScopedService] in the receiving scope.
 */
val scopedServiceDeclaration: r41.() -> Unit = {
    val scopeDefinition = a
    val definition = s9(
        scopeDefinition,
        ScopedService::class,
        ScopedServiceFactory,
        2,
        emptyList(),
        bu0(false, false)
    )
    s41.a(scopeDefinition, definition)
    b6.q(definition)
}
