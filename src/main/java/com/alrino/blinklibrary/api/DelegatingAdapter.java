/*
 * Abstract BaseTransformer over U that keeps, in a final field, the ResultSource of T it was built
 * with.
 */
package com.alrino.blinklibrary.api;

public abstract class DelegatingAdapter<T, U> extends BaseTransformer<U> {

    public final ResultSource<T> source;


    public DelegatingAdapter(ResultSource<T> source) {
        this.source = source;

    }
}
