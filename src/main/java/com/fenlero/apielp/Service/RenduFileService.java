/*
 * Stores uploaded files in the configured upload directory and records them as one RenduFile for
 * an employee, with a caller-given reference. saveFile writes each file under a generated name.
 * uploadFiles collects those names and saves the record only after every file is on disk. If one
 * file fails, the files written before it stay in the directory and no record is saved. The read
 * methods pass month and week queries straight to the repository.
 */
package com.fenlero.apielp.Service;

import com.fenlero.apielp.Model.Employe;
import com.fenlero.apielp.Model.RenduFile;
import com.fenlero.apielp.PathOS;
import com.fenlero.apielp.Repository.EmployeRepository;
import com.fenlero.apielp.Repository.RenduFileRepository;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class RenduFileService {
    @Autowired private RenduFileRepository rendu;
    @Autowired private PathOS pathOS;
    @Autowired EmployeRepository emp;

    private String saveFile(MultipartFile file) throws IOException {

        Path uploadPath = this.pathOS.getUploadDirectory().normalize(); // Répertoire pour sauvegarder les fichiers
        // The name is a random UUID, a hyphen, then the original name with its hyphens removed, so
        // "my-report.pdf" becomes "<uuid>-myreport.pdf". A file with no original name throws
        // NullPointerException.
        String uniqueFileName = UUID.randomUUID().toString() + "-" + Objects.requireNonNull(file.getOriginalFilename()).replaceAll("-", "");

        if (!Files.exists(uploadPath)) {
            Files.createDirectories(uploadPath);
        }
        Path targetPath = uploadPath.resolve(uniqueFileName);

        // Refuser un nom de fichier qui sortirait du répertoire d'upload
        if (!targetPath.normalize().startsWith(uploadPath)) {
            // Thrown when the resolved name, once normalized, lands outside the upload directory;
            // nothing is written.
            throw new IOException("Invalid file name");
        }

        file.transferTo(targetPath.toFile());

        return uniqueFileName;
    }

    public void uploadFiles(String reference, List<MultipartFile> files, long idEmp) throws IOException {
        List<String> fileNames = new ArrayList<>();

        for(MultipartFile file : files) {
            String fileName = saveFile(file);
            fileNames.add(fileName);
        }

        // A JPA reference, so the employee row is not loaded here. An unknown id surfaces only
        // when the record is saved or the reference is used.
        Employe employe = this.emp.getReferenceById(idEmp);
        RenduFile document = new RenduFile(reference, fileNames, employe);

        this.rendu.save(document);
    }

    public List<RenduFile> getAllRenduFile(int month, int year, long idEmp) {
        // Arguments are passed to the repository in its own order: employee, year, month.
        return this.rendu.getRenduFilesDateMonth(idEmp, year, month);
    }

    public List<RenduFile> getRenduFilesByWeek(Long idEmploye, LocalDate startDate, LocalDate endDate) {
        return rendu.getRenduFilesByWeek(idEmploye, startDate, endDate);
    }
}
