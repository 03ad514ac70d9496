/*
 * Adds nothing to OnCompleteListener; it only gives the same contract another name.
 */
package com.alrino.blinklibrary.api;

public interface TaskCompleteListener<TResult> extends OnCompleteListener<TResult> {
}
