/*
 * A marker extending ClientHost that declares no members of its own.
 */
package com.alrino.blinklibrary.api;

public interface Request2 extends ClientHost {
}
