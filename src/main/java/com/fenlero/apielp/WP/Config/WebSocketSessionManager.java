/*
 * Tracks which STOMP destinations each WebSocket session is subscribed to, so other code can ask
 * whether anyone is listening on a URL. Spring delivers subscribe, unsubscribe and disconnect
 * events to the listeners here. Each listener updates a shared list of SessionWP entries through
 * SessionWP's static helpers. Every method that touches the list is synchronized on this bean
 * because the ArrayList is not thread-safe and events may arrive on different threads.
 */
package com.fenlero.apielp.WP.Config;

import com.fenlero.apielp.WP.SessionWP;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.event.EventListener;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.messaging.support.MessageHeaderAccessor;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.messaging.SessionDisconnectEvent;
import org.springframework.web.socket.messaging.SessionSubscribeEvent;
import org.springframework.web.socket.messaging.SessionUnsubscribeEvent;

@Component
public class WebSocketSessionManager {
    private final List<SessionWP> sessionManager = new ArrayList<>();

    @EventListener
    public synchronized void handleSessionSubscribe(SessionSubscribeEvent event) {
        StompHeaderAccessor headerAccessor = MessageHeaderAccessor.getAccessor(event.getMessage(), StompHeaderAccessor.class);

        if (headerAccessor != null) {
            String sessionId = headerAccessor.getSessionId();
            String destination = headerAccessor.getDestination();

            // Subscriptions without a destination are not tracked.
            if (destination != null) {
                SessionWP.add(sessionManager, sessionId, headerAccessor.getSubscriptionId(), destination);
            }
        }
    }

    @EventListener
    public synchronized void handleSessionUnsubscribe(SessionUnsubscribeEvent event) {
        StompHeaderAccessor headerAccessor = MessageHeaderAccessor.getAccessor(event.getMessage(), StompHeaderAccessor.class);

        if (headerAccessor != null) {
            String sessionId = headerAccessor.getSessionId();
            String id = headerAccessor.getSubscriptionId();
            // Removes only the one subscription. The session entry stays in the list, possibly
            // empty, until the disconnect event arrives.
            SessionWP.deleteSubscribeSession(sessionId, id, sessionManager);
       }
    }

    @EventListener
    public synchronized void handleSessionDisconnect(SessionDisconnectEvent event) {
        String sessionId = event.getSessionId();

        // Drops the whole session entry with all its subscriptions. The session id is compared
        // ignoring case.
        boolean removed = sessionManager.removeIf(session -> session.getSession().equalsIgnoreCase(sessionId));

        if (removed) {
            System.out.println("Session disconnected: " + sessionId);
        } else {
            System.out.println("No session found to disconnect for sessionId: " + sessionId);
        }
    }

    // Méthode pour vérifier si une URL a une session active
    public synchronized boolean isUrlActive(String url) {
        // True if any tracked session has a subscription whose URL matches, ignoring case.
        return sessionManager.stream().anyMatch(session -> session.isUrlActive(url));
    }
}
