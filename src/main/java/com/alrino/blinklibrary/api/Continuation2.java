/*
 * Maps a finished Task3 to a new result, and may throw to signal failure.
 */
package com.alrino.blinklibrary.api;

public interface Continuation2<TResult, TContinuationResult> {
    TContinuationResult then(Task3<TResult> task) throws Exception;
}
