package com.alrino.blinklibrary.api;

/**
 * A return listener that is told when a return has been placed, so the screen it came from can
 * show the order as returned.
 */
public interface ReturnDetailHolder extends WebViewFragment.ReturnFlowListener {
    void updateReturnDetail();
}
