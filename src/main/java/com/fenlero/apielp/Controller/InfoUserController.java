/*
 * Serves the caller's own profile. Reading resolves the user from the bearer token, and updating
 * takes a submitted Allinfo along with its previous password.
 */
package com.fenlero.apielp.Controller;

import com.fenlero.apielp.DAO.Allinfo;
import com.fenlero.apielp.Service.LoginService;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Controller
@RestController
@RequestMapping("/infoEmp")
public class InfoUserController {
    
    @Autowired
    private LoginService employeService;
    
    @GetMapping("/getById")
    public Allinfo getInfoEmp(HttpServletRequest request ) throws Exception{
        // substring(7) drops the first seven characters, the length of "Bearer ". A missing header
        // makes getHeader return null and throws NullPointerException, and a header shorter than
        // seven characters throws StringIndexOutOfBoundsException.
        String token = request.getHeader("Authorization").substring(7);

        return employeService.getById(token);
    }

    @PostMapping("/employe")
    public ResponseEntity<String> updateEmp(@RequestBody Allinfo allinfo) throws Exception{
        try{
            // The previous password comes in the same payload and is passed as its own argument;
            // only RuntimeException is mapped to 400.
            return employeService.updateEmp(allinfo,allinfo.getPrevMdp());
        }catch(RuntimeException e){
            return new ResponseEntity<>(e.getMessage(),HttpStatus.BAD_REQUEST);
        }
    }

}
