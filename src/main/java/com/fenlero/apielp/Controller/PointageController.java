/*
 * Serves time-clock records under /pointage. The caller's current record, and the call that ends
 * it, are keyed by the bearer token, while the monthly list uses an explicit employee id from the
 * path.
 */
package com.fenlero.apielp.Controller;

import com.fenlero.apielp.DAO.PointageDAO;
import com.fenlero.apielp.Service.PointageService;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Controller
@RestController
@RequestMapping("/pointage")
public class PointageController {
    
    @Autowired
    private PointageService service;

    @GetMapping("/me/now")
    public PointageDAO getPointage(HttpServletRequest request){
        // Strips seven characters from the Authorization header, as the other controllers do; a
        // missing header throws NullPointerException.
        return service.getMonPointage(request.getHeader("Authorization").substring(7));
    }

    @GetMapping("/month/{idEmp}/{month}/{year}")
    public List<PointageDAO> getPointageMois(@PathVariable long idEmp,@PathVariable int month,@PathVariable int year){
        return service.getPerMonth(idEmp, month, year);
    }

    /**
     * A PUT to the root of this mapping ends the caller's current record, and it returns no body.
     */
    @PutMapping("/")
    public void setFin(HttpServletRequest request){
        service.setDateFin(request.getHeader("Authorization").substring(7));
    }
}
