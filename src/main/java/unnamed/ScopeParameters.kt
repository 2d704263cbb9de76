package unnamed

import org.koin.core.parameter.DefinitionParameters

/**
 * The parameters handed to a definition: Koin's DefinitionParameters.
 */
typealias ScopeParameters = DefinitionParameters
