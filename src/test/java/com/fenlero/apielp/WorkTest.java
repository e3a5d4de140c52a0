/*
 * Exercises the time-keeping features over HTTP: clocking in and out, leave requests with their
 * balance and monthly counts, weekly tasks, and uploaded report files. Most requests go out as the
 * staff account from ApielpTest and name the employee concerned by id in the path or body; the
 * /pointage/me and /pointage/ calls use the employee's own token. The JdbcTemplate writes rows
 * directly where a test needs past dates that the endpoints would not create. The leave helpers
 * post a request, accept one by sending its JSON back with a new statut, and list an employee's
 * requests.
 */
package com.fenlero.apielp;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

class WorkTest extends ApielpTest {

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * The employee is nested as an object that holds only idEmp; the body is an immutable Map.of,
     * so every value must be non-null.
     */
    private ResponseEntity<String> askLeave(long idEmp, String debut, String fin, boolean matinDebut, boolean matinFin) {
        return rest.postForEntity("/conge/save", Map.of("dateDebut", debut, "dateFin", fin, "cause", "repos",
                "idEmp", Map.of("idEmp", idEmp), "matinDebut", matinDebut, "matinFin", matinFin), String.class);
    }

    private void accept(JsonNode conge) {
        ((ObjectNode) conge).put("statut", "ACCEPTER");
        call(HttpMethod.PUT, "/conge/modif", null, conge, Void.class);
    }

    private JsonNode leaves(long idEmp) {
        // The tests rely on this list giving the most recently created request first.
        return rest.getForObject("/conge/" + idEmp, JsonNode.class);
    }

    @Test
    void clockingOfTheDayItsEndAndAMonth() {
        Account user = register("pnt");
        // A freshly registered employee already has an open clocking, with a start and no end,
        // visible through the own-token endpoint.
        JsonNode now = call(HttpMethod.GET, "/pointage/me/now", user.token(), null, JsonNode.class).getBody();
        assertThat(now.get("dateDebut").isNull()).isFalse();
        assertThat(now.get("dateFin").isNull()).isTrue();

        // Closing the clocking also needs the employee's own token, not the staff default.
        call(HttpMethod.PUT, "/pointage/", user.token(), null, Void.class);
        now = call(HttpMethod.GET, "/pointage/me/now", user.token(), null, JsonNode.class).getBody();
        assertThat(now.get("dateFin").isNull()).isFalse();

        // Stored times are Antananarivo's wall clock (UTC+3).
        jdbc.update("update pointage set dateDebut = '2025-02-03 08:00:00', dateFin = null where idEmp = ?", user.id());
        jdbc.update("insert into pointage (idEmp, dateDebut, dateFin) values (?, '2025-02-02 08:30:00', '2025-02-02 17:00:00')", user.id());
        // Times come back in UTC, so a stored 08:30 at +03:00 reads as 05:30 and 08:00 as 05:00;
        // rows come back ordered by their start.
        JsonNode month = rest.getForObject("/pointage/month/" + user.id() + "/2/2025", JsonNode.class);
        assertThat(month.findValuesAsText("dateDebut")).containsExactly("2025-02-02T05:30:00.000+00:00", "2025-02-03T05:00:00.000+00:00");
        assertThat(month.get(1).get("dateFin").isNull()).isTrue();
        assertThat(call(HttpMethod.GET, "/pointage/me/now", user.token(), null, String.class).getBody()).isNull();
    }

    @Test
    void leaveRequestsBalanceAndRefusals() {
        // Three years and ten days of seniority, so the one-year rule checked below does not block
        // this employee.
        LocalDate threeYears = LocalDate.now().minusYears(3).minusDays(10);
        Account user = register("cng", 2, threeYears.toString());
        ResponseEntity<String> asked = askLeave(user.id(), "2025-01-30", "2025-02-02", true, false);
        assertThat(asked.getStatusCode().value()).isEqualTo(201);
        // A new request starts with the statut ENCOURS.
        assertThat(asked.getBody()).contains("\"statut\":\"ENCOURS\"");
        // getSumConge counts 30 Jan morning .. 2 Feb evening as 3 days
        assertThat(rest.getForObject("/conge/solde/" + user.id(), Double.class)).isEqualTo(87.0);

        // Four months of leave goes beyond the balance, so the request is refused with a 400 and
        // the server's French message.
        ResponseEntity<String> tooMany = askLeave(user.id(), "2025-03-01", "2025-06-30", true, false);
        assertThat(tooMany.getStatusCode().value()).isEqualTo(400);
        assertThat(tooMany.getBody()).isEqualTo("Vous n'avez pas ce droit de congé.");

        // Six months of seniority gives the one-year refusal, even for a request of only two days.
        Account recent = register("rec", 2, LocalDate.now().minusMonths(6).toString());
        ResponseEntity<String> tooEarly = askLeave(recent.id(), "2025-03-01", "2025-03-02", true, false);
        assertThat(tooEarly.getStatusCode().value()).isEqualTo(400);
        assertThat(tooEarly.getBody()).isEqualTo("L'employé a travaillé moins d'un an.");
    }

    @Test
    void acceptedLeavesCountPerMonthAndAreClampedToTheMonth() {
        // An old hiring date keeps both seniority and the one-year rule out of the way.
        Account user = register("acc", 2, "2015-06-01");
        askLeave(user.id(), "2025-01-30", "2025-02-02", true, false);
        askLeave(user.id(), "2025-03-10", "2025-03-12", false, true);
        askLeave(user.id(), "2025-05-05", "2025-05-06", true, false);
        JsonNode all = leaves(user.id());
        // Newest request first: index 0 is the May request, 1 the March one and 2 the January one.
        assertThat(all.findValuesAsText("dateDebut")).containsExactly("2025-05-05", "2025-03-10", "2025-01-30");

        JsonNode pending = rest.getForObject("/conge/nonValider", JsonNode.class);
        assertThat(pending.findValues("idConge").stream().map(JsonNode::asLong))
                .contains(all.get(0).get("idConge").asLong());
        // Accepts March and January and leaves May pending, so the counts below show only accepted
        // leaves.
        accept(all.get(1));
        accept(all.get(2));
        assertThat(rest.getForObject("/conge/nonValider", JsonNode.class).findValues("idConge").stream().map(JsonNode::asLong))
                .doesNotContain(all.get(1).get("idConge").asLong(), all.get(2).get("idConge").asLong());

        double[] perMonth = rest.getForObject("/conge/perMonth/2025/" + user.id(), double[].class);
        // January counts the 30th and 31st (2) and February the 1st and 2nd (2); the March 10 to
        // 12 request is expected as 2 with its morning flags; May is left out because it was not
        // accepted.
        assertThat(perMonth).containsExactly(2, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // A leave that spans two months is cut at the month edge, so January shows it ending on
        // the 31st and February shows it starting on the 1st.
        JsonNode january = rest.getForObject("/conge/info/" + user.id() + "/1/2025", JsonNode.class);
        assertThat(january.get(0).get("dateDebut").asText()).isEqualTo("2025-01-30");
        assertThat(january.get(0).get("dateFin").asText()).isEqualTo("2025-01-31");
        JsonNode february = rest.getForObject("/conge/info/" + user.id() + "/2/2025", JsonNode.class);
        assertThat(february.get(0).get("dateDebut").asText()).isEqualTo("2025-02-01");
        assertThat(february.get(0).get("dateFin").asText()).isEqualTo("2025-02-02");

        // Deletes the pending May request, leaving the two accepted ones.
        call(HttpMethod.DELETE, "/conge/delete/" + all.get(0).get("idConge").asLong(), null, null, String.class);
        assertThat(leaves(user.id())).hasSize(2);

        // Over the turn of a year, and over the whole of July.
        askLeave(user.id(), "2023-12-28", "2024-01-02", true, false);
        // These two are now the newest requests, so indexes 0 and 1 of the next listings are
        // exactly them.
        askLeave(user.id(), "2024-06-25", "2024-08-05", true, false);
        accept(leaves(user.id()).get(0));
        accept(leaves(user.id()).get(1));
        // December of this year is empty, since the year-turn leave started the December before
        // and only its January days fall in this year.
        assertThat(rest.getForObject("/conge/info/" + user.id() + "/12/2024", JsonNode.class)).isEmpty();
        JsonNode july = rest.getForObject("/conge/info/" + user.id() + "/7/2024", JsonNode.class);
        assertThat(july.findValuesAsText("dateDebut")).containsExactly("2024-07-01");
        assertThat(july.findValuesAsText("dateFin")).containsExactly("2024-07-31");
        // Worked through: January gets the 1st and 2nd (2), June the 25th to 30th (6), all of July
        // (31) and August the 1st to 5th (5); the accepted leaves of the following year are not
        // counted here.
        assertThat(rest.getForObject("/conge/perMonth/2024/" + user.id(), double[].class))
                .containsExactly(2, 0, 0, 0, 0, 6, 31, 5, 0, 0, 0, 0);
    }

    @Test
    void weeklyTasksAreSavedReadChangedAndDeleted() {
        Account user = register("rnd");
        String today = LocalDate.now().toString();
        JsonNode saved = rest.postForObject("/rendu/save",
                Map.of("employe", user.id(), "tache", "Rapport", "comment", "début", "statut", -1), JsonNode.class);
        // A range from today to today finds the task saved just now, so a saved task falls on the
        // day it was saved.
        String week = "/rendu/" + user.id() + "?debut=" + today + "&fin=" + today;
        JsonNode tasks = rest.getForObject(week, JsonNode.class);
        assertThat(tasks.get(0).get("idRendu").asLong()).isEqualTo(saved.get("idRendu").asLong());
        assertThat(tasks.get(0).get("statut").asInt()).isEqualTo(-1);
        // A range starting tomorrow must not include it.
        assertThat(rest.getForObject("/rendu/" + user.id() + "?debut=" + LocalDate.now().plusDays(1) + "&fin=" + LocalDate.now().plusDays(7), JsonNode.class)).isEmpty();

        // The PUT names the task by idRendu and changes statut, tache and comment together.
        call(HttpMethod.PUT, "/rendu/", null, Map.of("idRendu", saved.get("idRendu").asLong(), "statut", 1, "tache", "Rapport final", "comment", "fini"), Void.class);
        JsonNode changed = rest.getForObject(week, JsonNode.class).get(0);
        assertThat(changed.get("statut").asInt()).isEqualTo(1);
        assertThat(changed.get("tache").asText()).isEqualTo("Rapport final");
        assertThat(changed.get("comment").asText()).isEqualTo("fini");

        ResponseEntity<String> unknown = rest.postForEntity("/rendu/save",
                Map.of("employe", user.id(), "tache", "x", "comment", "x", "statut", 5), String.class);
        // Only a non-success status is checked, not which error code.
        assertThat(unknown.getStatusCode().is2xxSuccessful()).isFalse();

        call(HttpMethod.DELETE, "/rendu/" + saved.get("idRendu").asLong(), null, null, Void.class);
        assertThat(rest.getForObject(week, JsonNode.class)).isEmpty();
    }

    @Test
    void reportFilesAreUploadedAndListedByMonthAndWeek() throws Exception {
        Account user = register("fil");
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("reference", "REF-12");
        form.add("idUser", String.valueOf(user.id()));
        for (String name : new String[] {"semaine-1.txt", "notes.txt"}) {
            // The anonymous subclass gives each part a filename; a plain ByteArrayResource has
            // none and would not be sent as a file part.
            form.add("files", new ByteArrayResource(("contenu " + name).getBytes()) {
                @Override
                public String getFilename() {
                    return name;
                }
            });
        }
        assertThat(rest.postForEntity("/renduFile/upload", form, String.class).getStatusCode().value()).isEqualTo(200);

        // Today is taken in Antananarivo's zone, matching the +03:00 session zone, so the month
        // and week asked for contain the upload even near midnight.
        LocalDate today = LocalDate.now(ZoneId.of("Indian/Antananarivo"));
        JsonNode month = rest.getForObject("/renduFile/" + user.id() + "/" + today.getMonthValue() + "/" + today.getYear(), JsonNode.class);
        // Both files of one upload form a single entry that carries the reference and the list of
        // stored names.
        assertThat(month).hasSize(1);
        assertThat(month.get(0).get("reference").asText()).isEqualTo("REF-12");
        JsonNode names = month.get(0).get("fileNames");
        // Stored names end with the original name without its hyphen, so semaine-1.txt is stored
        // under a name ending in -semaine1.txt.
        assertThat(names.get(0).asText()).endsWith("-semaine1.txt");
        // The files land under the file.upload-dir set in ApielpTest, with the uploaded bytes
        // unchanged.
        assertThat(Files.readString(Path.of("target/test-uploads", names.get(0).asText()))).isEqualTo("contenu semaine-1.txt");
        assertThat(Files.readString(Path.of("target/test-uploads", names.get(1).asText()))).isEqualTo("contenu notes.txt");

        JsonNode week = rest.getForObject("/renduFile/week?idEmploye=" + user.id() + "&startDate=" + today + "&endDate=" + today, JsonNode.class);
        assertThat(week.findValuesAsText("reference")).containsExactly("REF-12");
    }
}
