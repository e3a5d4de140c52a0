/*
 * Exposes rendu records over HTTP under /rendu. Each handler passes its input straight to
 * RenduService and returns what the service returns, with no checks of its own. Clients can save
 * or replace a RenduDAO sent as JSON, list an employee's records between two dates, and delete one
 * record by its id.
 */
package com.fenlero.apielp.Controller;

import com.fenlero.apielp.DAO.RenduDAO;
import com.fenlero.apielp.Service.RenduService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rendu")
public class RenduController {
    @Autowired
    private RenduService service;

    @PostMapping("/save")
    public RenduDAO save(@RequestBody RenduDAO dao){
        return this.service.insertRendu(dao);
    }

    /**
     * Both debut and fin are required query parameters in year-month-day form, and the path
     * segment is the employee id. If either date is missing or cannot be parsed, Spring rejects
     * the request before the service is called.
     */
    @GetMapping("/{idEmp}")
    public List<RenduDAO> getTaskWeekUser(@RequestParam(name = "debut") @DateTimeFormat(pattern = "yyyy-MM-dd") Date debut,
    @RequestParam(name = "fin") @DateTimeFormat(pattern = "yyyy-MM-dd") Date fin,
    @PathVariable long idEmp){
        return this.service.getRenduDAO(debut, fin, idEmp);
    }

    @DeleteMapping("/{idRendu}")
    public void delete(@PathVariable long idRendu){
        this.service.deleteRendu(idRendu);
    }

    /**
     * The declared path is "/" under the class prefix, so the full mapping is /rendu/ with a
     * trailing slash.
     */
    @PutMapping("/")
    public void modif(@RequestBody RenduDAO renduDAO){
        this.service.modif(renduDAO);
    }
}
