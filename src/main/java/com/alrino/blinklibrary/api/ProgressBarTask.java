/*
 * Runs one of four static ContentLoadingProgressBar methods on a stored bar, chosen by action, so
 * that the call can be queued as a Runnable.
 */
package com.alrino.blinklibrary.api;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarTask implements Runnable {
    public final int action;
    public final ContentLoadingProgressBar bar;

    public ProgressBarTask(ContentLoadingProgressBar bar, int action) {
        this.action = action;
        this.bar = bar;
    }

    @Override
    public final void run() {
        // Actions 0, 1 and 2 select d, a and c, and any other value falls through to b.
        switch (action) {
            case 0:
                ContentLoadingProgressBar.d(bar);
                break;
            case 1:
                ContentLoadingProgressBar.a(bar);
                break;
            case 2:
                ContentLoadingProgressBar.c(bar);
                break;
            default:
                ContentLoadingProgressBar.b(bar);
        }
    }
}
