/*
 * Combines three callback interfaces in one class, with five shared instances for kinds 0 to 4.
 * apply converts a messaging client event extension to bytes whatever the kind, and then(Task)
 * delegates to FcmBroadcastProcessor.c. The SuccessContinuation then(Object) forwards to one of
 * three static remote-config methods chosen by kind.
 */
package com.alrino.blinklibrary.api;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class TaskAdapter implements Continuation, Transformer, SuccessContinuation {

    public static final TaskAdapter messageEncoder = new TaskAdapter(0);

    public static final TaskAdapter fetchResponseAdapter = new TaskAdapter(1);

    public static final TaskAdapter configContainerAdapter = new TaskAdapter(2);

    public static final TaskAdapter configFetchAdapter = new TaskAdapter(3);

    public static final TaskAdapter fetchResultAdapter = new TaskAdapter(4);

    public final int kind;

    public TaskAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        // The cast throws ClassCastException for any other argument type.
        return ((MessagingClientEventExtension) value).toByteArray();
    }

    @Override
    public Task then(Object value) {
        // Kind 2 expects a ConfigContainer and kind 3 a FetchResponse, while kinds 0, 1 and 4
        // reach the default, which also casts to FetchResponse.
        switch (kind) {
            case 2:
                return FirebaseRemoteConfig.e((ConfigContainer) value);
            case 3:
                return FirebaseRemoteConfig.c((ConfigFetchHandler.FetchResponse) value);
            default:
                return FirebaseRemoteConfig.a((ConfigFetchHandler.FetchResponse) value);
        }
    }

    @Override
    public Object then(Task task) {
        return FcmBroadcastProcessor.c(task);
    }
}
