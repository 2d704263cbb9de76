/*
 * A two-argument function that ignores both arguments and returns outer.provideValue() on every
 * call.
 */
package unnamed

class ValueSelectorLambda(val outer : ContextInitializer) : (Any?,Any?) ->ApplicationContext{
    override fun invoke(scope: Any?, parameters: Any?): ApplicationContext {
        return outer.provideValue()
    }

}
