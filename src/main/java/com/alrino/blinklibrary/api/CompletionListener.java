/*
 * Subtype of OnCompleteListener that adds nothing and keeps the same completion callback.
 */
package com.alrino.blinklibrary.api;

public interface CompletionListener<TResult> extends OnCompleteListener<TResult> {
}
