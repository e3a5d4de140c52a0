/*
 * Handles employee accounts under /employe: listing by validation state, registration, deletion,
 * validation and admin edits, mostly through LoginService. Registration also records one
 * notification addressed to the administrator ids and answers with the result of logging the new
 * user in. Validation and edits push a message through the STOMP broker to a destination ending in
 * the employee id, so only clients subscribed to that path receive it.
 */
package com.fenlero.apielp.Controller;

import com.fenlero.apielp.BDD.Function;
import com.fenlero.apielp.Composant.MessageConverterJson;
import com.fenlero.apielp.DAO.Allinfo;
import com.fenlero.apielp.Model.Employe;
import com.fenlero.apielp.Model.EtatEmployer;
import com.fenlero.apielp.Model.Notification.Notification;
import com.fenlero.apielp.Repository.EmployeRepository;
import com.fenlero.apielp.Repository.Notif.TitreNotifRepository;
import com.fenlero.apielp.Service.LoginService;
import com.fenlero.apielp.Service.NotificationService;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Controller
@RestController
@RequestMapping("/employe")
public class EmployeController {


    @Autowired
    private LoginService employeService;

    @Autowired
    private SimpMessagingTemplate messagingTemplate;

    @Autowired
    private NotificationService notificationService;

    @Autowired
    private EmployeRepository employeRepository;

    @Autowired
    private TitreNotifRepository titreNotifRepository;

    @GetMapping("/all")
    public List<EtatEmployer> getAllEmployes() {
        // Makes the same service call as the next handler; only the validation filter passed
        // differs.
        return employeService.getAllEmployes(Employe.Validation.VALIDER);
    }

    @GetMapping("/nonValider")
    public List<EtatEmployer> getEmpNonValider(){
        return employeService.getAllEmployes(Employe.Validation.NON_VALIDER);        
    }

    
    /**
     * Only RuntimeException becomes a 400; checked exceptions from the service escape through the
     * throws clause.
     */
    @PostMapping("/")
    public ResponseEntity<String> createUser(@RequestBody Allinfo allinfo) throws Exception{
        try{
            // Administrator ids are fetched first and later passed to the notification service as
            // the recipient list.
            int []idAdmins = employeRepository.getAdmin();
            Employe e = employeService.createUser(allinfo);
            Notification t = new Notification();
            t.setDateInsert(LocalDateTime.now());
            t.setDateVue(null);
            t.setEmpResp(e);
            // The notification's object id is the new employee's id, read back from the entity
            // that createUser returns.
            t.setIdObject(t.getEmpResp().getIdEmp());
            // getReferenceById returns a lazy reference to the title row with id 2 without loading
            // it here; a missing row fails only when that reference is first accessed.
            t.setTitreNotif(titreNotifRepository.getReferenceById(2));
            // Fills the template with three values: the full name, the matricule, and the
            // insertion time formatted by Function.formatDate.
            t.setMessageFinal(e.getNom()+" "+ e.getPrenom(), e.getMatricule(), Function.formatDate( t.getDateInsert() ));
            notificationService.save(t, idAdmins);
            // The response is the authentication result for the submitted credentials, so a
            // successful registration also logs the user in.
            return employeService.authentification(allinfo.getLogin(), allinfo.getMdp());
        }catch(RuntimeException e){
            return new ResponseEntity<>(e.getMessage(),HttpStatus.BAD_REQUEST);
        }
    }

    @DeleteMapping("/{idEmp}")
    public void deleteEmp(@PathVariable long idEmp){
        employeService.deleteUser(idEmp);

    }

    @PutMapping("/{idEmp}")
    public void validateUser(@PathVariable long idEmp){
        // The message is sent only after valider returns, so a validation that throws notifies no
        // client.
        employeService.valider(idEmp);
        String destination = "/notif/validation/" + idEmp;
        messagingTemplate.convertAndSend(destination,"Votre compte a été validé !");
    }

    @PutMapping("/modif")
    public ResponseEntity<String> modifEmp(@RequestBody EtatEmployer employer){
        try{
                employeService.modifEmp(employer);
                // The destination uses the employee id nested in the payload, and the message
                // carries the new matricule together with the current timestamp.
                notificationService.sendNotif("/notif/modification/" + employer.getEmp().getEmploye().getIdEmp(),
                new MessageConverterJson(String.format("Votre information a été mise à jour par l'administrateur! Nouvelle M°: %s ",
                              employer.getEmp().getEmploye().getMatricule()),LocalDateTime.now()));
            return ResponseEntity.ok("Modification effectuée avec succès");
        }catch(Exception e){
            // Any exception, checked or unchecked, becomes a 500 with its message appended.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("Erreur lors de la modification: " + e.getMessage());
        }
    }

    @GetMapping("/gets")
    public List<Employe> employeList(){
        // Returns the raw Employe entities, not the EtatEmployer view returned by /all.
        return employeRepository.findAllByValidation(Employe.Validation.VALIDER);
    }
    
}
