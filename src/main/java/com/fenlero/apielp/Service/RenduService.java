/*
 * Creates, lists, edits and deletes task reports (Rendu) for employees. Callers exchange RenduDAO
 * objects. insertRendu and modif convert the DAO's status value with Rendu.Statut.fromValue and
 * link the employee by id. Weekly listing is delegated to DaoRenduRepository, which returns DAOs
 * directly.
 */
package com.fenlero.apielp.Service;

import com.fenlero.apielp.DAO.RenduDAO;
import com.fenlero.apielp.Model.Rendu;
import com.fenlero.apielp.Repository.DaoRenduRepository;
import com.fenlero.apielp.Repository.EmployeRepository;
import com.fenlero.apielp.Repository.RenduRepository;

import jakarta.transaction.Transactional;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RenduService {
    @Autowired private RenduRepository renduRepository;
    @Autowired private EmployeRepository emp;
    @Autowired private DaoRenduRepository dao;

    public RenduDAO insertRendu(RenduDAO rendu) {
        // Création d'un nouvel objet Rendu
        Rendu newRendu = new Rendu();

        // Définir les propriétés de base, avec la date courante comme date de début
        newRendu.setDateDebut(new Date());
        newRendu.setComment(rendu.getComment());
        newRendu.setStatut(Rendu.Statut.fromValue(rendu.getStatut()));
        newRendu.setTache(rendu.getTache());
        // getById gives a lazy reference to the employee, so an unknown id is not detected at this
        // line.
        newRendu.setEmploye(this.emp.getById(rendu.getEmploye()));

        // Enregistrement dans la base de données
        Rendu savedRendu = this.renduRepository.save(newRendu);

        // Création d'un objet DAO pour retourner les données insérées
        return new RenduDAO(
                savedRendu.getIdRendu(),
                rendu.getEmploye(),
                savedRendu.getDateDebut(),
                rendu.getTache(),
                rendu.getComment(),
                rendu.getStatut()
        );
    }

    public List<RenduDAO> getRenduDAO(Date debut, Date fin, long idEmp) {
        return this.dao.getWeekTask(idEmp, fin, debut);
    }

    /**
     * Runs the delete inside a transaction.
     */
    @Transactional
    public void deleteRendu(long id) { this.renduRepository.deleteById(id); }

    public void modif(RenduDAO up) {
        // Only status, task and comment change; the start date and employee stay as stored.
        Rendu rendu = this.renduRepository.getReferenceById(up.getIdRendu());
        rendu.setStatut(Rendu.Statut.fromValue(up.getStatut()));
        rendu.setTache(up.getTache());
        rendu.setComment(up.getComment());

        this.renduRepository.save(rendu);
    }
}
