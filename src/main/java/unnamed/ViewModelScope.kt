package unnamed

import org.koin.core.scope.Scope

/**
 * The scope a definition resolves its dependencies from: Koin's Scope.
 */
typealias ViewModelScope = Scope
