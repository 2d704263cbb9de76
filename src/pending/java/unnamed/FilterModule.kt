package unnamed

/**
 * Koin module whose contents FilterModuleDefinition adds when invoked.
 */
val FilterModule: KoinModule = module(FilterModuleDefinition)
