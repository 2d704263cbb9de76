package unnamed

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object RxAdapterInitializer : Function2<ViewModelScope, DefinitionParams, RxJava2CallAdapterFactory> {
    /**
     * Creates a new factory on each call. The scope and params are not used.
     */
    override fun invoke(scope: ViewModelScope, params: DefinitionParams) : RxJava2CallAdapterFactory =
        RxJava2CallAdapterFactory.create()
}
