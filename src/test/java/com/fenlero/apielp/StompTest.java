/*
 * Checks the live notifications sent over STOMP and how WebSocketSessionManager tracks which
 * destinations have subscribers. The first two tests open a real WebSocket client on the server's
 * /ws endpoint and subscribe to per-user destinations. They then trigger a registration,
 * validation or modification over HTTP and read the pushed frames from blocking queues. subscribe
 * waits until the manager reports the destination active, so the triggering request comes after
 * the server knows of the subscriber. The last test skips the network and calls the manager's
 * event handlers directly from many threads: all the subscribes first, then all the disconnects.
 */
package com.fenlero.apielp;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;

import com.fenlero.apielp.WP.Config.WebSocketSessionManager;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.messaging.Message;
import org.springframework.messaging.converter.CompositeMessageConverter;
import org.springframework.messaging.converter.MappingJackson2MessageConverter;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompCommand;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.messaging.support.MessageBuilder;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.SessionDisconnectEvent;
import org.springframework.web.socket.messaging.SessionSubscribeEvent;
import org.springframework.web.socket.messaging.WebSocketStompClient;

class StompTest extends ApielpTest {

    @Autowired
    private WebSocketSessionManager sessionManager;

    private StompSession connect() throws Exception {
        WebSocketStompClient client = new WebSocketStompClient(new StandardWebSocketClient());
        // StringMessageConverter comes first, so destinations subscribed with String.class get
        // plain text while JsonNode payloads fall through to the Jackson converter.
        client.setMessageConverter(new CompositeMessageConverter(
                List.of(new StringMessageConverter(), new MappingJackson2MessageConverter())));
        // The empty adapter keeps the default do-nothing handling; connect fails the test if the
        // session is not up within ten seconds.
        return client.connectAsync("ws://127.0.0.1:" + port + "/ws", new StompSessionHandlerAdapter() {
        }).get(10, TimeUnit.SECONDS);
    }

    /** Subscribes and waits until the server's session manager has seen it. */
    private StompSession.Subscription subscribe(StompSession session, String url, Class<?> type, BlockingQueue<Object> into) {
        StompSession.Subscription subscription = session.subscribe(url, new StompFrameHandler() {
            @Override
            public Type getPayloadType(StompHeaders headers) {
                return type;
            }

            @Override
            public void handleFrame(StompHeaders headers, Object payload) {
                // Frames arrive on the client's threads, so the blocking queue hands them to the
                // test thread, which polls with a timeout.
                into.add(payload);
            }
        });
        // The SUBSCRIBE frame is sent asynchronously; without this wait, the request that triggers
        // a push could reach the server before it counts the subscriber.
        await().until(() -> sessionManager.isUrlActive(url));
        return subscription;
    }

    @Test
    void anAdministratorReceivesARegistrationLiveAndTheSessionIsTracked() throws Exception {
        Account admin = admin();
        StompSession session = connect();
        BlockingQueue<Object> all = new LinkedBlockingQueue<>();
        BlockingQueue<Object> pending = new LinkedBlockingQueue<>();
        // Both destinations end with the administrator's id, so only this account's subscriptions
        // are watched.
        subscribe(session, "/notif/all/" + admin.id(), JsonNode.class, all);
        StompSession.Subscription list = subscribe(session, "/notif/validerSalarier/" + admin.id(), JsonNode.class, pending);

        // Registering another employee is what pushes a frame to both of the administrator's
        // destinations.
        Account user = register("live");
        JsonNode notif = (JsonNode) all.poll(10, TimeUnit.SECONDS);
        assertThat(notif.at("/notification/titreNotif/titre").asText()).isEqualTo("Nouvelle Inscription");
        assertThat(notif.at("/notification/messageFinal").asText()).contains(user.login());
        JsonNode etat = (JsonNode) pending.poll(10, TimeUnit.SECONDS);
        // The pending-validation frame carries the new employee's state nested as emp.employe, and
        // its id must match the registered one.
        assertThat(etat.at("/emp/employe/idEmp").asLong()).isEqualTo(user.id());

        // Unsubscribing one destination must clear only that one; the other stays active until the
        // whole session disconnects.
        list.unsubscribe();
        await().until(() -> !sessionManager.isUrlActive("/notif/validerSalarier/" + admin.id()));
        assertThat(sessionManager.isUrlActive("/notif/all/" + admin.id())).isTrue();
        session.disconnect();
        await().until(() -> !sessionManager.isUrlActive("/notif/all/" + admin.id()));
    }

    @Test
    void validationAndModificationArePushedToTheEmployee() throws Exception {
        Account user = register("push");
        StompSession session = connect();
        BlockingQueue<Object> validation = new LinkedBlockingQueue<>();
        BlockingQueue<Object> modification = new LinkedBlockingQueue<>();
        subscribe(session, "/notif/validation/" + user.id(), String.class, validation);
        subscribe(session, "/notif/modification/" + user.id(), JsonNode.class, modification);

        // Validation is pushed as plain text, hence String.class for that subscription.
        call(HttpMethod.PUT, "/employe/" + user.id(), null, null, Void.class);
        assertThat(validation.poll(10, TimeUnit.SECONDS)).isEqualTo("Votre compte a été validé !");

        ObjectNode etat = null;
        // Takes the employee's state object exactly as the list returns it, so the PUT below sends
        // a complete object with only the matricule changed; if several entries match, the last
        // one wins.
        for (JsonNode e : rest.getForObject("/employe/all", JsonNode.class)) {
            if (e.at("/emp/employe/idEmp").asLong() == user.id()) {
                etat = (ObjectNode) e;
            }
        }
        String matricule = unique("P");
        ((ObjectNode) etat.at("/emp/employe")).put("matricule", matricule);
        call(HttpMethod.PUT, "/employe/modif", null, etat, String.class);
        JsonNode message = (JsonNode) modification.poll(10, TimeUnit.SECONDS);
        // The modification message is expected to end with the new matricule followed by a single
        // space.
        assertThat(message.get("message").asText()).endsWith("Nouvelle M°: " + matricule + " ");
        assertThat(message.get("date").isNull()).isFalse();
        session.disconnect();
    }

    @Test
    void subscribesAndDisconnectsOnManyThreadsAtOnceAreAllTracked() throws Exception {
        List<Callable<Boolean>> subscribes = new ArrayList<>();
        List<Callable<Boolean>> disconnects = new ArrayList<>();
        // Uses 1000 distinct session ids, each subscribing to its own destination, so every check
        // concerns one session only.
        for (int i = 0; i < 1000; i++) {
            String sessionId = unique("s");
            StompHeaderAccessor frame = StompHeaderAccessor.create(StompCommand.SUBSCRIBE);
            frame.setSessionId(sessionId);
            frame.setSubscriptionId("sub-0");
            frame.setDestination("/notif/all/" + sessionId);
            // The same SUBSCRIBE message is reused for the disconnect event, which receives its
            // session id separately.
            Message<byte[]> message = MessageBuilder.createMessage(new byte[0], frame.getMessageHeaders());
            subscribes.add(() -> {
                sessionManager.handleSessionSubscribe(new SessionSubscribeEvent(this, message));
                return sessionManager.isUrlActive("/notif/all/" + sessionId);
            });
            disconnects.add(() -> {
                sessionManager.handleSessionDisconnect(new SessionDisconnectEvent(this, message, sessionId, CloseStatus.NORMAL));
                return !sessionManager.isUrlActive("/notif/all/" + sessionId);
            });
        }
        // Eight threads run the callables together, so the manager's shared state is updated
        // concurrently.
        ExecutorService threads = Executors.newFixedThreadPool(8);
        try {
            // invokeAll returns only when every task in the step has run, so all disconnects start
            // after all subscribes. Each Future reports whether its own session's state was right
            // just after its call.
            for (List<Callable<Boolean>> step : List.of(subscribes, disconnects)) {
                for (Future<Boolean> done : threads.invokeAll(step)) {
                    assertThat(done.get()).isTrue();
                }
            }
        } finally {
            threads.shutdown();
        }
    }
}
