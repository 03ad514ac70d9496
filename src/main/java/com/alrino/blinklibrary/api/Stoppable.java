/*
 * One method, stop, for any object that can be told to halt.
 */
package com.alrino.blinklibrary.api;

public interface Stoppable {
    void stop();
}
