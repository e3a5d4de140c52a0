/*
 * Base for the integration tests: boots the whole application on a random port against a MariaDB
 * schema that Hibernate creates anew, and gives subclasses helpers that register employees over
 * HTTP and send requests. Before every test, signIn registers a new staff account and installs an
 * interceptor on the shared TestRestTemplate, so any request without its own Authorization header
 * carries that account's token. register posts a body built by registration, then reads the id
 * back through call with the returned token. admin builds on register and then validates the
 * account. The +03:00 session time zone in the datasource URL is what the subclasses' time checks
 * assume.
 */
package com.fenlero.apielp;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * The whole server on a random port against MariaDB, in a database of its own that each run makes
 * anew; the news site is looked for at the stand-in that ScrapTest serves from stubs/.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/apielp_test?createDatabaseIfNotExist=true&sessionVariables=time_zone='+03:00'",
        "spring.jpa.hibernate.ddl-auto=create",
        "file.upload-dir=target/test-uploads",
        "news.base-url=http://127.0.0.1:8765/orange/"})
public abstract class ApielpTest {

    // The id comes from the profile lookup, the login is the generated one, and the token is the
    // raw body returned by the registration.
    record Account(long id, String login, String token) {
    }

    @Autowired
    protected TestRestTemplate rest;

    @LocalServerPort
    protected int port;

    /** Each request goes signed in as an employee registered for the test, unless it names a token of its own. */
    @BeforeEach
    void signIn() {
        // This registration goes out before the new interceptor is installed, so it carries
        // whatever interceptor the previous test left, or none on the first test.
        String token = register("staff").token();
        // setInterceptors replaces the whole list, so each test's interceptor takes the place of
        // the previous test's token instead of stacking on top of it.
        rest.getRestTemplate().setInterceptors(List.of((request, body, execution) -> {
            // A header already set by call wins, which lets a test act as another account; a null
            // token leaves the header unset, so the staff token is used.
            if (!request.getHeaders().containsKey(HttpHeaders.AUTHORIZATION)) {
                request.getHeaders().setBearerAuth(token);
            }
            return execution.execute(request, body);
        }));
    }

    protected static String unique(String prefix) {
        // Eight hex characters of a random UUID keep logins apart between tests, so "staff"
        // becomes "staff" followed by eight characters such as 3f9a01bc.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    // Nested objects carry only an id. type is the post (1 in admin, 2 by default), and entre is
    // the hiring date as yyyy-MM-dd, which WorkTest varies to test seniority.
    protected static Map<String, Object> registration(String login, int type, String entre) {
        Map<String, Object> body = new HashMap<>();
        body.put("login", login);
        body.put("mdp", "secret");
        body.put("type", Map.of("idType", type));
        body.put("nom", "Rakoto");
        body.put("prenom", login);
        body.put("naissance", "1990-05-01");
        body.put("tel", "0340000000");
        body.put("genre", Map.of("id", 1));
        body.put("statut", Map.of("id", 1));
        body.put("niveau", Map.of("id", 2));
        body.put("banque", Map.of("id", 1));
        body.put("entre", entre);
        body.put("profile", "data:image/png;base64,iVBORw0KGgo=");
        return body;
    }

    /** Registers through POST /employe/ and reads the new id back through the token. */
    protected Account register(String prefix, int type, String entre) {
        String login = unique(prefix);
        // The body of a successful registration is the bearer token itself, and it is used as-is
        // below.
        ResponseEntity<String> created = rest.postForEntity("/employe/", registration(login, type, entre), String.class);
        assertThat(created.getStatusCode().value()).isEqualTo(200);
        // Passing the new token to call overrides the staff token, so getById answers for the
        // account just created.
        JsonNode profile = call(HttpMethod.GET, "/infoEmp/getById", created.getBody(), null, JsonNode.class).getBody();
        return new Account(profile.get("idEmp").asLong(), login, created.getBody());
    }

    protected Account register(String prefix) {
        return register(prefix, 2, "2019-03-01");
    }

    /** An administrator: a post 1 account, validated. */
    protected Account admin() {
        Account admin = register("admin", 1, "2015-01-01");
        // No token is given, so the staff account from signIn sends the validation; StompTest
        // shows that this same PUT pushes the validation message.
        call(HttpMethod.PUT, "/employe/" + admin.id(), null, null, Void.class);
        return admin;
    }

    protected <T> ResponseEntity<T> call(HttpMethod method, String url, String token, Object body, Class<T> type) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.setBearerAuth(token);
        }
        return rest.exchange(url, method, new HttpEntity<>(body, headers), type);
    }
}
