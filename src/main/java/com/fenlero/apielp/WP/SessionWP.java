/*
 * Holds one WebSocket session id and its subscriptions. Each subscription is a map with the keys
 * "id" (the subscription id) and "url" (the destination). The static add and
 * deleteSubscribeSession helpers look up the first entry with a matching session id in a
 * caller-owned list and change it. Callers must serialize access to that list. isUrlActive answers
 * per session and is combined across sessions by the manager.
 */
package com.fenlero.apielp.WP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionWP {
    String session;
    List<Map<String, String>> info;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public List<Map<String, String>> getInfo() {
        return info;
    }

    public void setInfo(List<Map<String, String>> info) {
        this.info = info;
    }

    public SessionWP(String session, List<Map<String, String>> info) {
        this.session = session;
        this.info = info;
    }

    // Ajouter une nouvelle souscription
    public void addSubscription(String id, String url) {
        // Skips only exact duplicates. The same id with a different URL is added as a second
        // entry.
        boolean exists = info.stream()
                .anyMatch(sub -> sub.get("id").equals(id) && sub.get("url").equals(url));

        if(!exists) {
            Map<String, String> subscription = new HashMap<>();
            subscription.put("id", id);
            subscription.put("url", url);
            info.add(subscription);

            System.out.printf("session : %s id : %s url : %s", session, id, url);
        }
    }

    public static void add(List<SessionWP> all, String session, String id, String url) {
        SessionWP existingSession = all.stream()
                .filter(sessionWP -> sessionWP.getSession().equals(session))
                .findFirst()
                .orElse(null);

        // A new entry is created only when no session id matches exactly, so each session appears
        // at most once when added through this method.
        if(existingSession != null) {
            existingSession.addSubscription(id, url);
        } else {
            List<Map<String, String>> subscriptions = new ArrayList<>();
            SessionWP newSession = new SessionWP(session, subscriptions);
            newSession.addSubscription(id, url);
            all.add(newSession);
        }
    }

    // Supprimer une souscription par son ID
    public static void deleteSubscribeSession(String session, String id, List<SessionWP> all) {
        SessionWP existingSession = all.stream()
                .filter(sessionWP -> sessionWP.getSession().equals(session))
                .findFirst()
                .orElse(null);

        if(existingSession != null) {
            // Removes every subscription whose id matches ignoring case. An unknown session or id
            // leaves the list unchanged.
            boolean removed = existingSession.getInfo().removeIf(map -> map.get("id").equalsIgnoreCase(id));

            if(removed) {
                System.out.printf("sessionId : %s sub : %s", session, id);
            }
        }
    }

    // Vérifier si une URL est active pour cette session
    public boolean isUrlActive(String url) {
        // A session with no subscriptions returns false.
        return getInfo().stream()
                .anyMatch(map -> map.get("url").equalsIgnoreCase(url));
    }
}
