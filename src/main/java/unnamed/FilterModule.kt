/*
 * Wraps FilterModuleDefinition's declarations in a Koin module.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

val FilterModule: Module = module(moduleDeclaration = FilterModuleDefinition)
