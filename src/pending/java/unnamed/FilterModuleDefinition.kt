package unnamed

import com.prirafen.mainapp.main.filter.FilterFragment

internal object FilterModuleDefinition : (KoinModule) -> Unit {

    override fun invoke(module: KoinModule) {
        // Registers the filter scope under the FilterFragment class qualifier.
        module.addNode(KClassQualifier(FilterFragment::class), FilterScopeDefinition)
    }
}
