/*
 * Drives the running application over HTTP through the account flows: public and protected
 * endpoints, registration, logging in and out, profile updates, an administrator's validation,
 * change and deletion of employees, and the notification a registration raises. Each test
 * registers its own accounts, and the notification test reads and changes rows directly through
 * JdbcTemplate.
 */
package com.fenlero.apielp;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

class AccountTest extends ApielpTest {

    /**
     * Used to age a notification and to count rows below the HTTP layer.
     */
    @Autowired
    private JdbcTemplate jdbc;

    private ResponseEntity<String> logIn(String login, String mdp) {
        // A LinkedMultiValueMap body makes the request form-encoded, so login and mdp arrive as
        // form fields.
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("login", login);
        form.add("mdp", mdp);
        // On success the body is the token, which later calls hand to call.
        return rest.postForEntity("/login/", form, String.class);
    }

    private JsonNode etatOf(String list, long idEmp) {
        // Returns the first entry of the list whose nested idEmp equals the id, or null when none
        // does.
        for (JsonNode etat : rest.getForObject("/employe/" + list, JsonNode.class)) {
            if (etat.at("/emp/employe/idEmp").asLong() == idEmp) {
                return etat;
            }
        }
        return null;
    }

    @Test
    void anyoneReadsThePostsAndTheRestAsksForAToken() {
        // A fresh TestRestTemplate has no root URI, so the full address is spelled out, and it
        // sends no token.
        TestRestTemplate anonymous = new TestRestTemplate();
        JsonNode posts = anonymous.getForObject("http://127.0.0.1:" + port + "/postes", JsonNode.class);
        assertThat(posts.findValuesAsText("poste")).containsExactly("Administrateur", "Employé");
        // Without a token the entry point answers 401.
        assertThat(anonymous.getForEntity("http://127.0.0.1:" + port + "/conge/nonValider", String.class)
                .getStatusCode().value()).isEqualTo(401);
    }

    @Test
    void registrationMakesAPendingActiveEmployeeWithItsPictureAndRefusesATakenLogin() throws Exception {
        Account user = register("reg");

        // A new registration shows up in nonValider with etat ACTIF and its login as matricule,
        // and stays out of all until it is validated.
        JsonNode etat = etatOf("nonValider", user.id());
        assertThat(etat.get("etat").asText()).isEqualTo("ACTIF");
        assertThat(etat.at("/emp/employe/matricule").asText()).isEqualTo(user.login());
        assertThat(etatOf("all", user.id())).isNull();
        String picture = etat.at("/emp/employe/profile").asText();
        // The file named in profile must hold exactly the bytes this base64 string decodes to.
        assertThat(Files.readAllBytes(Path.of("target/test-uploads", picture)))
                .isEqualTo(Base64.getDecoder().decode("iVBORw0KGgo="));

        // Registering the same login a second time is refused with 400.
        ResponseEntity<String> again = rest.postForEntity("/employe/", registration(user.login(), 2, "2019-03-01"), String.class);
        assertThat(again.getStatusCode().value()).isEqualTo(400);
    }

    @Test
    void logInOutAndTokenCheck() {
        Account user = register("log");
        assertThat(call(HttpMethod.GET, "/login/isValid", user.token(), null, Boolean.class).getBody()).isTrue();

        // The right password is refused with 401 while the account's token is still active; a
        // wrong one only has to fail.
        assertThat(logIn(user.login(), "secret").getStatusCode().value()).isEqualTo(401);
        assertThat(logIn(user.login(), "wrong").getStatusCode().is2xxSuccessful()).isFalse();

        // After logout the same password logs in again, and the body is the token used below.
        assertThat(call(HttpMethod.POST, "/login/logout", user.token(), null, String.class).getStatusCode().value()).isEqualTo(200);
        ResponseEntity<String> back = logIn(user.login(), "secret");
        assertThat(back.getStatusCode().value()).isEqualTo(200);
        JsonNode profile = call(HttpMethod.GET, "/infoEmp/getById", back.getBody(), null, JsonNode.class).getBody();
        assertThat(profile.get("idEmp").asLong()).isEqualTo(user.id());
        assertThat(profile.get("login").asText()).isEqualTo(user.login());
        // entre is compared by prefix, so any time part after the registration's entry date is
        // ignored.
        assertThat(profile.get("entre").asText()).startsWith("2019-03-01");
    }

    @Test
    void profileUpdateAsksForThePasswordInTheBody() {
        Account user = register("upd");
        Account other = register("oth");
        ObjectNode profile = (ObjectNode) call(HttpMethod.GET, "/infoEmp/getById", user.token(), null, JsonNode.class).getBody();
        profile.put("adresse", "Lot II A 12");

        // The stored hash that getById hands out is no password.
        profile.put("prevMdp", profile.get("mdp").asText());
        assertThat(rest.postForEntity("/infoEmp/employe", profile, String.class).getStatusCode().value()).isEqualTo(400);
        // A wrong current password is refused with 400 as well.
        profile.put("prevMdp", "notIt");
        assertThat(rest.postForEntity("/infoEmp/employe", profile, String.class).getStatusCode().value()).isEqualTo(400);
        profile.put("prevMdp", "secret");
        // Even with the right password, taking another account's login is refused with 400.
        profile.put("login", other.login());
        assertThat(rest.postForEntity("/infoEmp/employe", profile, String.class).getStatusCode().value()).isEqualTo(400);

        String login = unique("new");
        profile.put("login", login);
        // A fresh login together with a new mdp is accepted, after which the new pair logs in and
        // the address change has been kept.
        profile.put("mdp", "changed");
        assertThat(rest.postForEntity("/infoEmp/employe", profile, String.class).getStatusCode().value()).isEqualTo(200);
        ResponseEntity<String> back = logIn(login, "changed");
        assertThat(back.getStatusCode().value()).isEqualTo(200);
        JsonNode updated = call(HttpMethod.GET, "/infoEmp/getById", back.getBody(), null, JsonNode.class).getBody();
        assertThat(updated.get("adresse").asText()).isEqualTo("Lot II A 12");
    }

    @Test
    void anAdministratorValidatesModifiesAndDeletesEmployees() {
        Account user = register("val");
        Account other = register("mat");
        // PUT on the id validates the account: it leaves nonValider, enters all, and /employe/gets
        // lists it while the still pending account stays absent.
        assertThat(call(HttpMethod.PUT, "/employe/" + user.id(), null, null, Void.class).getStatusCode().value()).isEqualTo(200);
        assertThat(etatOf("nonValider", user.id())).isNull();
        assertThat(etatOf("all", user.id())).isNotNull();
        assertThat(rest.getForObject("/employe/gets", JsonNode.class).findValues("idEmp").stream().map(JsonNode::asLong))
                .contains(user.id()).doesNotContain(other.id());

        ObjectNode etat = (ObjectNode) etatOf("all", user.id());
        ((ObjectNode) etat.at("/emp/employe")).put("matricule", other.login());
        // Giving another account's login as matricule fails with 500 and a message naming that
        // matricule.
        ResponseEntity<String> taken = call(HttpMethod.PUT, "/employe/modif", null, etat, String.class);
        assertThat(taken.getStatusCode().value()).isEqualTo(500);
        assertThat(taken.getBody()).contains("La M° " + other.login() + " déjà prise");

        // The user logs out first because, as logInOutAndTokenCheck shows, logging in while a
        // token is active answers 401; otherwise the log in with the new matricule could not
        // return 200.
        call(HttpMethod.POST, "/login/logout", user.token(), null, String.class);
        String matricule = unique("M");
        ((ObjectNode) etat.at("/emp/employe")).put("matricule", matricule);
        // After the change the matricule is the login: the old login fails and the new matricule
        // logs in with the same password.
        assertThat(call(HttpMethod.PUT, "/employe/modif", null, etat, String.class).getStatusCode().value()).isEqualTo(200);
        assertThat(logIn(user.login(), "secret").getStatusCode().is2xxSuccessful()).isFalse();
        assertThat(logIn(matricule, "secret").getStatusCode().value()).isEqualTo(200);

        // Deleting a pending account takes it out of nonValider, and its login stops working.
        call(HttpMethod.DELETE, "/employe/" + other.id(), null, null, Void.class);
        assertThat(etatOf("nonValider", other.id())).isNull();
        assertThat(logIn(other.login(), "secret").getStatusCode().is2xxSuccessful()).isFalse();
    }

    @Test
    void notificationsOfARegistrationAreListedOpenedSeenAndDeleted() {
        Account admin = admin();
        Account user = register("ntf");
        String list = "/notification/allbyuser/" + admin.id();
        // The notification may land after the registration response, so the test polls until some
        // message names the new login, within Awaitility's default wait.
        await().until(() -> rest.getForObject(list, JsonNode.class).findValuesAsText("messageFinal").stream()
                .anyMatch(m -> m.contains(user.login())));
        // The list's first entry is taken as that registration's link, titled Nouvelle Inscription
        // and not yet opened.
        JsonNode link = rest.getForObject(list, JsonNode.class).get(0);
        assertThat(link.at("/notification/titreNotif/titre").asText()).isEqualTo("Nouvelle Inscription");
        assertThat(link.get("open").asBoolean()).isFalse();

        // open goes by administrator id and vue by notification id; afterwards the link must be
        // opened and dateVue set.
        call(HttpMethod.PUT, "/notification/open/" + admin.id(), null, null, Void.class);
        call(HttpMethod.PUT, "/notification/vue/" + link.at("/notification/id").asLong(), null, null, Void.class);
        JsonNode opened = rest.getForObject(list, JsonNode.class).get(0);
        assertThat(opened.get("open").asBoolean()).isTrue();
        assertThat(opened.at("/notification/dateVue").isNull()).isFalse();

        // Moving dateVue forty days back must drop the link from the list, so notifications seen
        // that long ago are no longer listed.
        jdbc.update("update notification set dateVue = now() - interval 40 day where idNotification = ?", link.at("/notification/id").asLong());
        assertThat(rest.getForObject(list, JsonNode.class).findValues("idTuteurNotif").stream().map(JsonNode::asLong))
                .doesNotContain(link.get("idTuteurNotif").asLong());

        // Deleting goes through PUT by idTuteurNotif, and the count then checks that the
        // tuteurNotif row is gone.
        call(HttpMethod.PUT, "/notification/delete/" + link.get("idTuteurNotif").asLong(), null, null, Void.class);
        assertThat(jdbc.queryForObject("select count(*) from tuteurNotif where idTuteurNotif = ?", Integer.class,
                link.get("idTuteurNotif").asLong())).isZero();

        // The registered user is deleted, so the pending list no longer holds it.
        call(HttpMethod.DELETE, "/employe/" + user.id(), null, null, Void.class);
        assertThat(etatOf("nonValider", user.id())).isNull();
    }
}
