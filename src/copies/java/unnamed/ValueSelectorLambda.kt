package unnamed

class ValueSelectorLambda(val outer : ContextInitializer) : (Any?,Any?) ->ApplicationContext{
    /**
     * Both arguments are ignored; every call returns outer.provideValue().
     */
    override fun invoke(p1: Any?, p2: Any?): ApplicationContext {
        return outer.provideValue()
    }

}
