/*
 * Registers the /ws STOMP endpoint and sends destinations under /notif to a broker that keeps its
 * subscriptions in memory.
 */
package com.fenlero.apielp.WP.Config;

import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

/**
 * STOMP over WebSocket at /ws; the server pushes to /notif/... through a simple in-memory broker.
 */
@Configuration
@EnableWebSocketMessageBroker
public class WebSocketConfig implements WebSocketMessageBrokerConfigurer {

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {
        // The pattern * accepts a handshake from any origin.
        registry.addEndpoint("/ws").setAllowedOriginPatterns("*");
    }

    @Override
    public void configureMessageBroker(MessageBrokerRegistry registry) {
        // Clients subscribe under /notif; subscriptions live in this process's memory, so they are
        // lost on restart and not shared between instances.
        registry.enableSimpleBroker("/notif");
    }
}
