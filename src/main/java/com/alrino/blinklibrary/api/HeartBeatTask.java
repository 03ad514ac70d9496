/*
 * Callable around a Firebase DefaultHeartBeatController that, when called, runs one of two static
 * controller operations chosen by kind and returns its result.
 */
package com.alrino.blinklibrary.api;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.util.concurrent.Callable;

public final class HeartBeatTask implements Callable {
    public final int kind;
    public final DefaultHeartBeatController controller;
    public HeartBeatTask(DefaultHeartBeatController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object call() {
        // Only kind 0 takes the first branch; every other value, negatives included, falls to the
        // default.
        switch (kind) {
            case 0:
                return DefaultHeartBeatController.e(controller);
            default:
                return DefaultHeartBeatController.c(controller);
        }
    }
}
