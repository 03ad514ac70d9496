/*
 * Maps a fixed type code to one Firebase component factory call, so one class can serve as the
 * ComponentFactory for seven different components. Each public constant pins one code from 0 to 6.
 * create switches on that code and hands the ComponentContainer to the matching registrar or
 * publisher method, returning whatever it builds.
 */
package com.alrino.blinklibrary.api;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class ComponentRegistrarFactory implements ComponentFactory {
    public static final ComponentRegistrarFactory ABT_REGISTRAR = new ComponentRegistrarFactory(0);
    public static final ComponentRegistrarFactory TRANSPORT_REGISTRAR = new ComponentRegistrarFactory(1);
    public static final ComponentRegistrarFactory HEARTBEAT_REGISTRAR = new ComponentRegistrarFactory(2);
    public static final ComponentRegistrarFactory INSTALLATIONS_REGISTRAR = new ComponentRegistrarFactory(3);
    public static final ComponentRegistrarFactory MESSAGING_REGISTRAR = new ComponentRegistrarFactory(4);
    public static final ComponentRegistrarFactory USER_AGENT_REGISTRAR = new ComponentRegistrarFactory(5);
    public static final ComponentRegistrarFactory REMOTE_CONFIG_REGISTRAR = new ComponentRegistrarFactory(6);
    /**
     * Set once in the constructor and never changed; it picks the branch taken in create.
     */
    public final int type;

    public ComponentRegistrarFactory(int n) {
        this.type = n;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.type) {
            // Any code without its own case lands here and builds the Remote Config component.
            // This covers 6 and any code outside 0 to 6, for example a factory built with 9.
            default: {
                return RemoteConfigRegistrar.a(componentContainer);
            }
            case 5: {
                return DefaultUserAgentPublisher.a(componentContainer);
            }
            case 4: {
                return FirebaseMessagingRegistrar.a(componentContainer);
            }
            case 3: {
                return FirebaseInstallationsRegistrar.a(componentContainer);
            }
            case 2: {
                return DefaultHeartBeatController.b(componentContainer);
            }
            case 1: {
                return TransportRegistrar.a(componentContainer);
            }
            // Case 0 has no body, so control leaves the switch and reaches the Abt call below. For
            // example, ABT_REGISTRAR (type 0) returns AbtRegistrar.a(componentContainer).
            case 0: 
        }
        return AbtRegistrar.a(componentContainer);
    }
}
