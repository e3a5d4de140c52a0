/*
 * Publishes every Type row at /postes, a path the security configuration leaves open to
 * unauthenticated callers.
 */
package com.fenlero.apielp.Controller;

import com.fenlero.apielp.Model.Type;
import com.fenlero.apielp.Repository.TypeRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Controller
@RestController
@RequestMapping("/")
public class ParameterController {

    @Autowired
    private TypeRepository bddType;
    
    @GetMapping("/postes")
    public List<Type> getAllType(){
        // findAll applies no filter and no explicit ordering.
        return bddType.findAll();
    }
}
