/*
 * Combines Completable and a_2 into one interface over the same result type.
 */
package app.result

import l6.a_2

interface CompletableResult<R> : Completable<R>, a_2<R>
