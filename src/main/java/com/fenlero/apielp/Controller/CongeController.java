/*
 * Exposes leave requests over REST under /conge, and every handler delegates to CongeService and
 * returns its result. Only saving turns a failure into a status code; the other handlers let
 * exceptions propagate to Spring's default error handling.
 */
package com.fenlero.apielp.Controller;

import com.fenlero.apielp.DAO.CongeDao;
import com.fenlero.apielp.DAO.InfoConge;
import com.fenlero.apielp.Model.Conge;
import com.fenlero.apielp.Service.CongeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/conge")
public class CongeController {
    
    @Autowired
    private CongeService service;

    /**
     * Returns 201 with the created entity, or 400 with the exception's message if creation throws
     * anything.
     */
    @PostMapping("/save")
    public ResponseEntity<?> saveConge(@RequestBody CongeDao input) {
        try{
            Conge m = service.create(input);
            return ResponseEntity.status(HttpStatus.CREATED).body(m);
        }catch(Exception e){
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(e.getMessage());
        }
    }

    @GetMapping("/{idEmp}")
    public List<Conge> getAllConge(@PathVariable long idEmp){
        return service.getAllConge(idEmp);
    }

    @GetMapping("/solde/{idEmp}")
    public double getSolde(@PathVariable long idEmp){
        return service.getSolde(idEmp);
    }

    /**
     * The path gives the year before the employee, matching the service's parameter order.
     */
    @GetMapping("/perMonth/{an}/{idEmp}")
    public double[] getPerMon(@PathVariable int an,@PathVariable long idEmp){
        return service.getPerMonth(an,idEmp);
    }

    /**
     * The path order is employee, month, year, but the service takes year, month, employee, so the
     * arguments are reordered here.
     */
    @GetMapping("/info/{idEmp}/{mois}/{an}")
    public List<InfoConge> getInfo(@PathVariable long idEmp,@PathVariable int mois,@PathVariable int an){
        return service.getInfo(an, mois, idEmp);
    }

    /**
     * Reports success whenever the service call returns; a failure inside delete surfaces as an
     * exception, not as this message.
     */
    @DeleteMapping("/delete/{idConge}")
    public ResponseEntity<?> deleteConge(@PathVariable long idConge){
        service.delete(idConge);
        return ResponseEntity.ok("Suppression avec sucess");
    }

    @GetMapping("/nonValider")
    public List<Conge> congeNonValide(){
        return service.getByStatutNonValide();
    }

    /**
     * Returns no body, so callers get an empty 200 once the service completes.
     */
    @PutMapping("/modif")
    public void modif(@RequestBody Conge conge){
        service.modif(conge);
    }

}
