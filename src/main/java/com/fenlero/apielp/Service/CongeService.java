/*
 * Handles leave requests: it checks an employee's seniority and remaining balance before saving a
 * new Conge, and offers the balance, listings, monthly totals and updates. The balance is 30 days
 * for each full year since the InfoRh entry date, minus the days already counted by the
 * repository's sum. Both create and getSolde compute it through calculerNombreAnnees and
 * nbCongeRestant.
 */
package com.fenlero.apielp.Service;

import com.fenlero.apielp.DAO.CongeDao;
import com.fenlero.apielp.DAO.InfoConge;
import com.fenlero.apielp.Model.Conge;
import com.fenlero.apielp.Model.InfoRh;
import com.fenlero.apielp.Repository.CongeRepository;
import com.fenlero.apielp.Repository.InfoRhRepository;
import com.fenlero.apielp.Repository.UnknowDAO;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CongeService {
    @Autowired
    private CongeRepository congeRepository;

    @Autowired
    private InfoRhRepository infoRhRepository;

    @Autowired
    private UnknowDAO info;
    @Transactional
    public Conge create(CongeDao input) throws Exception {
        InfoRh stat = infoRhRepository.getByEmploye_IdEmp(input.getIdEmp().getIdEmp());
        // The entry date is converted with the system default zone, so the year count follows the
        // server's local calendar.
        int nbAnne = calculerNombreAnnees(stat.getDateEntre().toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());
        if (nbAnne<1){
            throw new Exception("L'employé a travaillé moins d'un an.");
        }
        // The requested length comes from CongeDao.nbConge and is compared against the same
        // balance that getSolde reports; a request exactly equal to the balance is still accepted.
        if (input.nbConge() > nbCongeRestant(nbAnne,input.getIdEmp().getIdEmp())){
            throw new Exception("Vous n'avez pas ce droit de congé.");
        }

        Conge conge = new Conge();
        conge.setCause(input.getCause());
        conge.setEmploye(input.getIdEmp());
        conge.setDateDebut(input.getDateDebut());
        conge.setDateFin(input.getDateFin());
        conge.setMatinDebut(input.isMatinDebut());
        conge.setMatinFin(input.isMatinFin());

        return congeRepository.save(conge);
    }

    @Transactional(readOnly = true)
    public List<Conge> getAllConge(long idEmp){
        return congeRepository.findByEmploye_IdEmp_OrderByDateDemandeDesc(idEmp);
    }

    /**
     * Example: totalAge 2 gives 60 days, and with 12.5 days already summed the result is 47.5. The
     * value can be negative when more days were taken than earned.
     */
    public double nbCongeRestant(int totalAge,long idEmp) {
        int total = 30*totalAge;

        double congePrise =  congeRepository.getSumConge(idEmp);

        return total - congePrise ;
    }

    public static int calculerNombreAnnees(LocalDate dateDebut, LocalDate dateFin) {
        if (dateDebut == null || dateFin == null) {
            throw new IllegalArgumentException("Les dates ne doivent pas être nulles");
        }

        // Only completed years count: a period of 1 year 11 months returns 1, and 11 months
        // returns 0, which create rejects.
        Period periode = Period.between(dateDebut, dateFin);
        return periode.getYears();
    }


    public double getSolde(long idEmp) {
        InfoRh stat = infoRhRepository.getByEmploye_IdEmp(idEmp);
        int nbAnne = calculerNombreAnnees(stat.getDateEntre().toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());

        return nbCongeRestant(nbAnne,idEmp);

    }

    public double[] getPerMonth(int an, long idEmp) {
        return congeRepository.getNbCongePerMonth(an,idEmp);
    }

    public List<InfoConge> getInfo(int an, int mois, long idEmp) {
        return info.findSlashDate(mois,an,idEmp);
    }

    @Transactional
    public void delete(long idConge) {
        congeRepository.deleteById(idConge);
    }

    public List<Conge> getByStatutNonValide(){
        return congeRepository.findByStatut(Conge.EtatConge.ENCOURS);
    }
    public void modif (Conge conge){
        congeRepository.save(conge);
    }
}
