/*
 * Seeds two lookup tables once at startup. After Spring injects both repositories, init runs and
 * fills each table only if it is empty, so restarts against a populated database add nothing. The
 * sign table gets twelve entries, each a date range, a name and a link. The notification-title
 * table gets seven entries, each a title, a message template whose %s slots callers fill later,
 * and an integer. The two emptiness checks are independent, so one table can be seeded while the
 * other is left untouched.
 */
package com.fenlero.apielp.Composant;

import com.fenlero.apielp.Model.AstrologicalSign;
import com.fenlero.apielp.Model.Notification.TitreNotif;
import com.fenlero.apielp.Repository.AstrologicalSignRepository;
import com.fenlero.apielp.Repository.Notif.TitreNotifRepository;

import jakarta.annotation.PostConstruct;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataInitializer {

    @Autowired
    private AstrologicalSignRepository signRepository;
    
    @Autowired
    private TitreNotifRepository titreNotifRepository;

    /**
     * Runs once after field injection completes, so both repositories are usable here; an
     * exception from any save aborts creation of this bean and with it application startup.
     */
    @PostConstruct
    public void init() {
        insertInitialData();
    }

    private void insertInitialData() {
        // Writes the current row count to standard output; the count is queried again for the
        // check that follows.
        System.out.println("signRepository.count() : "+signRepository.count());

        // Seeding depends only on the count: a table holding even one row is skipped entirely, so
        // a partly filled table is never completed.
        if (signRepository.count() == 0) {
            signRepository.save(new AstrologicalSign(LocalDate.of(2024, 3, 21), LocalDate.of(2024, 4, 20), "Bélier", "https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/belier.htm"));
            signRepository.save(new AstrologicalSign(LocalDate.of(2024, 4, 21), LocalDate.of(2024, 5, 20), "Taureau", "https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/taureau.htm"));
            signRepository.save(new AstrologicalSign(LocalDate.of(2024, 5, 21), LocalDate.of(2024, 6, 20), "Gémeaux", "https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/gemeaux.htm"));
            signRepository.save(new AstrologicalSign(LocalDate.of(2024, 6, 21), LocalDate.of(2024, 7, 22), "Cancer", "https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/cancer.htm"));
            signRepository.save(new AstrologicalSign(LocalDate.of(2024, 7, 23), LocalDate.of(2024, 8, 22), "Lion", "https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/lion.htm"));
            signRepository.save(new AstrologicalSign(LocalDate.of(2024, 8, 23), LocalDate.of(2024, 9, 22), "Vierge", "https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/vierge.htm"));
            signRepository.save(new AstrologicalSign(LocalDate.of(2024, 9, 23), LocalDate.of(2024, 10, 22), "Balance", "https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/balance.htm"));
            signRepository.save(new AstrologicalSign(LocalDate.of(2024, 10, 23), LocalDate.of(2024, 11, 21), "Scorpion", "https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/scorpion.htm"));
            signRepository.save(new AstrologicalSign(LocalDate.of(2024, 11, 22), LocalDate.of(2024, 12, 21), "Sagittaire", "https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/sagittaire.htm"));
            signRepository.save(new AstrologicalSign(LocalDate.of(2024, 12, 22), LocalDate.of(2024, 1, 19), "Capricorne", "https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/capricorne.htm"));
            signRepository.save(new AstrologicalSign(LocalDate.of(2024, 1, 20), LocalDate.of(2024, 2, 18), "Verseau", "https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/verseau.htm"));
            signRepository.save(new AstrologicalSign(LocalDate.of(2024, 2, 19), LocalDate.of(2024, 3, 20), "Poissons", "https://www.mon-horoscope-du-jour.com/horoscopes/quotidien/poissons.htm"));
        }
         // Each template's number of %s slots must match the arguments its caller supplies; for
         // example, the last template has four slots (name, ID, start, end) while the one before
         // it has two.
         if (titreNotifRepository.count() == 0) {
            titreNotifRepository.save(new TitreNotif("Demande de Congé", "%s a soumis une demande de congé pour la période du %s au %s.",1));
			titreNotifRepository.save(new TitreNotif("Nouvelle Inscription", " %s (ID: %s) a créé un compte le %s.",1));
			titreNotifRepository.save(new TitreNotif("Congé Validé", "Félicitations! Votre congé du %s au %s a été approuvé par l'administration.",2));
			titreNotifRepository.save(new TitreNotif("Congé Refusé", "Votre demande de congé pour la période du %s au %s a été refusée.",2));
			titreNotifRepository.save(new TitreNotif("Bulletin de Paie", "Votre bulletin de paie de %s a été ajouté à votre espace personnel.",2));
			titreNotifRepository.save(new TitreNotif("Rendu Non Fait", "Votre rapport hebdomadaire pour la semaine dernière (%s - %s) est non soumis.",2));
			titreNotifRepository.save(new TitreNotif("Rendu Terminé", "%s (ID : %s) vient de finaliser son rapport hebdomadaire pour la période du %s au %s.",1));	
        }
    }
}
