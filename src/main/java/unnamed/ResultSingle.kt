package unnamed

/** ResultSingle.create(source) is Observable.create(source). */
typealias ResultSingle = io.reactivex.Observable<*>
