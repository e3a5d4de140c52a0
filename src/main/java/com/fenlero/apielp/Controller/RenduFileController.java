/*
 * Serves uploaded rendu files under the /renduFile prefix and hands each request to
 * RenduFileService. The upload handler takes a multipart form holding a reference, one or more
 * files and the uploader's id. Once the service returns, it answers with a fixed success message;
 * an IOException from the service propagates instead. The two read handlers list RenduFile
 * entities for an employee, either by month and year or between two ISO dates.
 */
package com.fenlero.apielp.Controller;

import com.fenlero.apielp.Model.RenduFile;
import com.fenlero.apielp.Service.RenduFileService;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/renduFile/")
public class RenduFileController {
    @Autowired
    private RenduFileService service;

    @PostMapping("/upload")
    public ResponseEntity<String> uploadFiles(
            @RequestParam("reference") String reference,
            @RequestParam("files") List<MultipartFile> files,
            @RequestParam("idUser") long idUser
    ) throws IOException {
        // The success text is sent only if this call returns without throwing. No result from the
        // service is inspected.
        service.uploadFiles(reference, files, idUser);
        return ResponseEntity.ok("Fichiers téléchargés avec succès !");
    }

    @GetMapping("/{idEmp}/{month}/{year}")
    public List<RenduFile> getAllByEmp(@PathVariable(name = "idEmp") long idEmp,
                                       @PathVariable(name = "month") int month,
                                       @PathVariable(name = "year") int year){
        // The path gives employee, month, year, but the service takes month, year, employee. Keep
        // this argument order if either signature changes.
        return this.service.getAllRenduFile(month, year , idEmp);
    }

    @GetMapping("/week")
    public List<RenduFile> getRenduFilesByWeek(
            @RequestParam Long idEmploye,
            @RequestParam
            @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate startDate,
            @RequestParam
            @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate endDate) {
        return this.service.getRenduFilesByWeek(idEmploye, startDate, endDate);
    }

}
