package unnamed

object AppServicesDefinition: Function2<ViewModelScope, ParametersHolder, AppDatabase2> {

    override fun invoke(p1: ViewModelScope, p2: ParametersHolder): AppDatabase2 {
        // Each dependency is resolved by class with no qualifier; a mismatched registration fails
        // the cast.
        return AppDatabase2(p1.get(null, bg1::class, null) as bg1, p1.get(null, k61::class, null) as k61,
            p1.get(null, hk0::class, null) as hk0, p1.get(null, r10::class, null) as r10,
            p1.get(null, y41::class, null) as y41, p1.get(null, z4::class, null) as z4)
    }
}
