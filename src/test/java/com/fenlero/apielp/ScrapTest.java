package com.fenlero.apielp;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs the scraping against the stand-in of both sites in stubs/, served as static files at
 * 127.0.0.1:8765, the address its pages link to.
 */
class ScrapTest extends ApielpTest {

    /**
     * Static so that the static BeforeAll and AfterAll methods can share it across the whole
     * class.
     */
    private static HttpServer standIn;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeAll
    static void serveStubs() throws Exception {
        standIn = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        standIn.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // A path ending in / maps to index.html in that folder, so /horoscope/ becomes
            // stubs/horoscope/index.html.
            Path file = Path.of("stubs", path.endsWith("/") ? path + "index.html" : path);
            // A missing file, and also an existing empty one, gives an empty body, which the next
            // line turns into a 404.
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // A length of -1 tells HttpServer that there is no body, so a 404 is sent empty and
            // the zero-byte write that follows adds nothing.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        standIn.start();
    }

    @AfterAll
    static void stop() {
        standIn.stop(0);
    }

    private JsonNode horoscope(int month, int day) {
        return rest.getForObject("/horoscope/" + month + "/" + day, JsonNode.class);
    }

    @Test
    void theSignOfADateAndItsPage() {
        // Rewrites every sign's link prefix to this server so the scraping reads from
        // stubs/horoscope/; the change stays in the database for the rest of the run.
        jdbc.update("update AstrologicalSign set link = replace(link, 'https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/', 'http://127.0.0.1:8765/horoscope/')");
        JsonNode belier = horoscope(4, 20);
        assertThat(belier.get("sign").asText()).isEqualTo("Bélier");
        assertThat(belier.get("climatAstral").asText()).isEqualTo("Mars vous pousse à agir vite.");
        assertThat(belier.get("humeur").asText()).isEqualTo("Humeur conquérante, énergie au rendez-vous.");
        // One day later falls on the next sign, whose page has another mood text, which pins the
        // boundary between the 20th and the 21st of April.
        assertThat(horoscope(4, 21).get("humeur").asText()).isEqualTo("Humeur sereine et gourmande.");

        assertThat(horoscope(12, 22).get("climatAstral").asText()).isEqualTo("Saturne récompense vos efforts.");
        assertThat(horoscope(1, 19).get("sign").asText()).isEqualTo("Capricorne");
        // The 19th and 20th of January fall on either side of the Capricorne–Verseau boundary.
        assertThat(horoscope(1, 20).get("sign").asText()).isEqualTo("Verseau");

        // The test expects the sign to still be named when its page yields nothing, with both
        // texts returned as empty strings.
        JsonNode unreachable = horoscope(12, 21);
        assertThat(unreachable.get("sign").asText()).isEqualTo("Sagittaire");
        assertThat(unreachable.get("climatAstral").asText()).isEmpty();
        assertThat(unreachable.get("humeur").asText()).isEmpty();
    }

    @Test
    void theNewsHomePage() {
        JsonNode top = rest.getForObject("/horoscope/orangeInfo", JsonNode.class);
        // findValuesAsText collects desc from every article in order, so containsExactly also
        // checks the order of the home page list.
        assertThat(top.findValuesAsText("desc"))
                .containsExactly("Le budget 2027 adopté", "Saison cyclonique : premières alertes", "Les Barea qualifiés");
        assertThat(top.get(1).get("date").asText()).isEqualTo("15 décembre 2026");
        // Image and article links come back as absolute addresses under news.base-url.
        assertThat(top.get(1).get("imageUrl").asText()).isEqualTo("http://127.0.0.1:8765/orange/img/top-2.jpg");
        assertThat(top.get(0).get("link").asText()).isEqualTo("http://127.0.0.1:8765/orange/article/politique-1.html");
    }

    @Test
    void eachRubricWithItsArticles() {
        String[][] titles = {{"politique", "Le budget 2027 adopté", "Réforme des collectivités"},
                {"societe", "Rentrée scolaire réussie", "Eau potable à Toliara"},
                {"economie", "La vanille se vend bien", "Le riz moins cher"},
                {"culture", "Festival de jazz à Antananarivo", "Un nouveau musée à Fianarantsoa"},
                {"sport", "Les Barea qualifiés", "Marathon de la capitale"}};
        for (String[] rubric : titles) {
            JsonNode news = rest.getForObject("/horoscope/orange/" + rubric[0], JsonNode.class);
            // titre and demiTitre are both expected to hold the same two titles, in page order.
            assertThat(news.findValuesAsText("titre")).containsExactly(rubric[1], rubric[2]);
            assertThat(news.findValuesAsText("demiTitre")).containsExactly(rubric[1], rubric[2]);
            JsonNode first = news.get(0);
            // The full description keeps its HTML paragraph while the summary is plain text; both
            // are built from the lowercased title, so "La vanille se vend bien" gives "la vanille
            // se vend bien".
            assertThat(first.get("desc").asText()).isEqualTo("<p>Article complet : " + rubric[1].toLowerCase() + ".</p>");
            assertThat(first.get("demiDesc").asText()).isEqualTo("Résumé : " + rubric[1].toLowerCase() + ".");
            assertThat(first.get("date").asText()).isEqualTo("11 décembre 2026");
            // The image name follows the rubric, so the first economie article expects
            // economie-1.jpg.
            assertThat(first.get("linkIMage").asText()).isEqualTo("http://127.0.0.1:8765/orange/img/" + rubric[0] + "-1.jpg");
        }
    }
}
