package unnamed

/** RxSingle.create(source) is Observable.create(source). */
typealias RxSingle = io.reactivex.Observable<*>
