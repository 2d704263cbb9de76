package unnamed

class NodeBuilder(
    @PublishedApi
    internal val preferred: Boolean,
    @PublishedApi
    internal val strict: Boolean
) {
    internal val root = ScopeRegistry(ScopeRegistry.rootQualifier, true)
    internal val children = arrayListOf<ScopeRegistry>()
    internal var active: Boolean = false

    /**
     * force can only turn preferred on; strict passes through unchanged.
     */
    fun options(force: Boolean): PlayerOptions = PlayerOptions(preferred || force, strict)

    fun addNode(child: KClassKey, function: ModuleScope.() -> Unit) {
        val scope = ScopeRegistry(child)
        // The scope is added only if this block returns normally.
        ModuleScope(scope).function()
        children.add(scope)
    }
}
