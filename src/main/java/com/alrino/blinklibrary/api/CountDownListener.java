/*
 * Completion listener that counts down its owner's latch once for each task it is told about,
 * whether the task succeeded or not.
 */
package com.alrino.blinklibrary.api;

public class CountDownListener implements CompletionListener<Void> {
    public final CountDownHolder owner;

    public CountDownListener(CountDownHolder holder) {
        this.owner = holder;
    }

    @Override
    public void onComplete(Task2<Void> task) {
        this.owner.latch.countDown();
    }
}
