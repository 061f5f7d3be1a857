package app.result

/**
 * A result that can be completed; CompletableResult joins it with an outside type.
 */
interface Completable<R>
