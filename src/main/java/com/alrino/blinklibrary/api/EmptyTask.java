/*
 * A BaseTask that adds nothing, so it behaves exactly as BaseTask.
 */
package com.alrino.blinklibrary.api;

public class EmptyTask extends BaseTask {
}
