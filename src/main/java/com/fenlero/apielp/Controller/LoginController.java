/*
 * Issues, revokes and checks tokens under /login by passing credentials or the bearer token to
 * LoginService.
 */
package com.fenlero.apielp.Controller;

import com.fenlero.apielp.Service.LoginService;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Controller
@RestController
@RequestMapping("/login")
public class LoginController {
    
    @Autowired
    private LoginService employeService;


    @PostMapping("/")
    public ResponseEntity<String> createAuthenticationToken(@RequestParam(name = "login") String login, @RequestParam(name ="mdp") String mdp) throws Exception{
        return employeService.authentification(login, mdp);
    }

    @PostMapping("/logout")
    public ResponseEntity<String> logOut(HttpServletRequest request){
        // Strips the same seven-character prefix as the other controllers; a missing or too-short
        // Authorization header throws before the service is reached.
        String token = request.getHeader("Authorization").substring(7);
        return employeService.logOut(token);
    }

    @GetMapping("/isValid")
    public boolean isValid(HttpServletRequest request){
        String token = request.getHeader("Authorization").substring(7);
        // The answer is the service's boolean; this handler adds no status code of its own.
        return employeService.isTokenValide(token);
    }

}
