/*
 * Callback that receives the exception when an operation fails.
 */
package com.alrino.blinklibrary.api;

public interface FailureListener {
    void onFailure(Exception e);
}
