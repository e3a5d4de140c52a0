/*
 * Manages employee accounts and sessions: it creates and updates an employee with its InfoRh,
 * EtatEmployer and hashed Login, turns a successful authentication into a JWT, and handles logout.
 * A login succeeds only when the password matches and getSessionToDay returns no TempLogin rows.
 * It then opens a Pointage if none exists for today and records a TempLogin, which logOut deletes
 * before closing the Pointage. Passwords are stored only through the PasswordEncoder.
 * loadUserByUsername lets Spring Security and the token checks find users by login.
 */
package com.fenlero.apielp.Service;

import com.fenlero.apielp.DAO.Allinfo;
import com.fenlero.apielp.JwtUtil;
import com.fenlero.apielp.Model.Employe;
import com.fenlero.apielp.Model.EtatEmployer;
import com.fenlero.apielp.Model.InfoRh;
import com.fenlero.apielp.Model.Login;
import com.fenlero.apielp.Model.Pointage;
import com.fenlero.apielp.Model.TempLogin;
import com.fenlero.apielp.Model.Type;
import com.fenlero.apielp.PathOS;
import com.fenlero.apielp.Repository.EmployeRepository;
import com.fenlero.apielp.Repository.EtatEmployeRepository;
import com.fenlero.apielp.Repository.InfoRhRepository;
import com.fenlero.apielp.Repository.LoginRepository;
import com.fenlero.apielp.Repository.PointageRepository;
import com.fenlero.apielp.Repository.TempLoginRepository;
import com.fenlero.apielp.Repository.TypeRepository;

import java.io.IOException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LoginService implements UserDetailsService {

    @Autowired
    private LoginRepository loginRepository;

    @Autowired
    private PathOS pathOS;

    @Autowired
    private EmployeRepository employeRepository;

    @Autowired
    private TypeRepository typeRepository;

    @Autowired
    private TempLoginRepository tempLoginRepository;

    @Autowired
    private InfoRhRepository rh;

    @Autowired
    private PasswordEncoder passwordEncoder;

    @Autowired
    private JwtUtil jwtUtil;

    @Autowired
    private PointageRepository pointageRepository;

    @Autowired
    private EtatEmployeRepository etatEmployeRepository;

    @Transactional
    public  Employe createUser(Allinfo info) throws IOException {
        // Checked before anything is written, so a duplicate login leaves no partial employee
        // behind.
        if (loginRepository.existsByLogin(info.getLogin())) {
            throw new RuntimeException("Login déjà existant");
        }
        Type type = typeRepository.findById(info.getType().getIdType()).orElseThrow(() -> new RuntimeException("Type not found"));
        Employe employe = new Employe();
        employe.setType(type);
        employe.setNom(info.getNom());
        employe.setPrenom(info.getPrenom());
        employe.setNaissance(info.getNaissance());
        employe.setTel(info.getTel());
        employe.setAdresse(info.getAdresse());
        employe.setCin(info.getCin());
        employe.setValide(info.getValide());
        employe.setNationalite(info.getNationalite());
        employe.setGenre(info.getGenre());
        employe.setStatut(info.getStatut());
        employe.setNiveau(info.getNiveau());
        employe.setEnfant(info.getEnfant());
        // The profile picture is stored through Allinfo.savePNG under the login, and the login
        // also becomes the matricule that modifEmp later keeps in sync.
        employe.setProfile(Allinfo.savePNG(info.getProfile(),info.getLogin(),pathOS));
        employe.setMatricule(info.getLogin());

        // The employee is saved first because InfoRh, EtatEmployer and Login all point to it, and
        // Login takes its generated id.
        employeRepository.save(employe);

        InfoRh infoRh = new InfoRh();
        infoRh.setEmploye(employe);
        infoRh.setDateEntre(info.getEntre());
        infoRh.setNumCnaps(info.getNumCanps());
        infoRh.setBanque(info.getBanque());
        infoRh.setRib(info.getRib());
        infoRh.setContact(info.getContact());
        infoRh.setTel(info.getTel());
        rh.save(infoRh);

        EtatEmployer etatEmployer = new EtatEmployer();
        etatEmployer.setEtat(EtatEmployer.Etat.ACTIF);
        etatEmployer.setEmp(infoRh);
        etatEmployeRepository.save(etatEmployer);

        // Only the encoded form of the password is stored; login later compares against it with
        // passwordEncoder.matches.
        Login loginEntity = new Login(employe.getIdEmp(),info.getLogin(),passwordEncoder.encode(info.getMdp()),employe);
        loginRepository.save(loginEntity);

        return employe;
    }

    @Transactional
    public void deleteUser(Long idUser) {
        // Dependent rows are removed first and the employee row last, so nothing still refers to
        // the employee when it is deleted.
        tempLoginRepository.deleteByEmploye_IdEmp(idUser);
        loginRepository.deleteAllByEmploye_IdEmp(idUser);
        rh.deleteAllByEmploye_IdEmp(idUser);
        employeRepository.deleteById(idUser);
    }

    @Transactional
    public void setSession(Employe employe){
        // A TempLogin row marks the employee as having an open session; isSessionSet treats any
        // row returned by getSessionToDay as one.
        TempLogin temp = new TempLogin();
        temp.setIdUser(employe.getIdEmp());
        temp.setEmploye(employe);
        tempLoginRepository.save(temp);
    }

    @Transactional(readOnly = true)
    public List<EtatEmployer> getAllEmployes(Employe.Validation validation){
        return etatEmployeRepository.findByEmp_Employe_ValidationOrderByIdEtatDesc(validation);
    }

    @Transactional(readOnly = true)
    public Employe login(String login, String mdp) throws Exception {
        // An unknown login and a wrong password raise the same exception, so callers cannot tell
        // them apart.
        Login foundLogin = loginRepository.findByLogin(login);
        if (foundLogin != null && passwordEncoder.matches(mdp, foundLogin.getMdp())) {
            return foundLogin.getEmploye();
        } else {
            throw new Exception("Invalid login or password");
        }
    }

    public boolean isSessionSet(Employe log){
        return tempLoginRepository.getSessionToDay(log.getIdEmp()).size() != 0 ;
    }

    public ResponseEntity<String> authentification(String login, String mdp) throws Exception {
        Employe emp = login(login,mdp);
        // Times use the Indian/Antananarivo zone whatever the server's default zone is.
        ZonedDateTime zonedDateTime = ZonedDateTime.now(ZoneId.of("Indian/Antananarivo"));

        // A second login while session rows exist is refused with 401 and creates no Pointage and
        // no token.
        if (isSessionSet(emp)){
            return ResponseEntity.status(401).body("Cet utilisateur a déjà une session!");
        }

        // If the repository already finds a Pointage started today, none is created, so the start
        // time stays that of the first login.
        Pointage p = pointageRepository.findPointageWithDateDebutToday(emp.getIdEmp());
        if (p==null){
            Pointage pointage = new Pointage();
            pointage.setEmploye(emp);
            pointage.setDateDebut(zonedDateTime.toLocalDateTime());
            pointage.setDateFin(null);
            pointageRepository.save(pointage);
        }

        setSession(emp);
        UserDetails userDetails = loadUserByUsername(login);
        // The token carries the employee id, which logOut and getById read back with
        // jwtUtil.getIdEmp.
        String jwt = jwtUtil.generateToken(userDetails,emp.getIdEmp());

        return ResponseEntity.ok(jwt);
    }

    @Transactional
    public ResponseEntity<String> logOut(String token){
        Employe emp = employeRepository.findById(jwtUtil.getIdEmp(token)).orElse(null);

        if (emp==null){
            return ResponseEntity.status(401).body("Vous n'êtes pas autorisé pour faire ce requête");
        }

        Login login = loginRepository.findByEmploye_IdEmp(emp.getIdEmp());

        // The username in the token must match the login currently bound to the token's employee
        // id; otherwise the call returns 401 and nothing changes.
        if (!(login.getLogin().equals(jwtUtil.extractUsername(token)))){
            return ResponseEntity.status(401).body("Vous n'êtes pas autorisé pour faire ce requête");
        }

        // Removing the session rows lets the user authenticate again.
        tempLoginRepository.deleteByEmploye_IdEmp(emp.getIdEmp());

        Pointage pointage = pointageRepository.findPointageWithDateDebutToday(emp.getIdEmp());
        if (pointage!=null){
            ZonedDateTime zonedDateTime = ZonedDateTime.now(ZoneId.of("Indian/Antananarivo"));
            // The open Pointage is closed with the logout time; when there is none, logout still
            // succeeds.
            pointage.setDateFin(zonedDateTime.toLocalDateTime());
            pointageRepository.save(pointage);
        }

        return ResponseEntity.ok("Vous avez déconnecté!");
    }

    /**
     * If the token's username no longer has a Login, UsernameNotFoundException propagates instead
     * of false being returned.
     */
    public boolean isTokenValide(String token){
        String username = jwtUtil.extractUsername(token);
        UserDetails userDetails = loadUserByUsername(username);
        return jwtUtil.validateToken(token, userDetails);
    }

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        Login user = loginRepository.findByLogin(username);
        if (user == null) {
            throw new UsernameNotFoundException("User not found");
        }
        // The user gets no authorities, and its password is the stored encoded value.
        return new User(user.getLogin(), user.getMdp(), new ArrayList<>());
    }

    public Allinfo getById(String token) throws Exception {
        long id = jwtUtil.getIdEmp(token);
        Employe emp = employeRepository.findById(id).orElseThrow(() -> new Exception("Cet utilisateur n'est pas valide"));
        InfoRh rhinfo = rh.getByEmploye_IdEmp(emp.getIdEmp());
        Login log = loginRepository.findByEmploye_IdEmp(emp.getIdEmp());

        // The password slot receives the stored encoded value from Login, not the plain text.
        Allinfo e = new Allinfo(emp.getType(),emp.getNom(),emp.getPrenom(),emp.getNaissance(),
                emp.getTel(),emp.getAdresse(),emp.getCin(),emp.getValide(),
                emp.getNationalite(),emp.getGenre(),emp.getStatut(),emp.getEnfant(),emp.getNiveau(),
                rhinfo.getDateEntre(),rhinfo.getNumCnaps(),rhinfo.getBanque(),rhinfo.getRib(),
                rhinfo.getContact(),rhinfo.getTel(),log.getLogin(),log.getMdp(),emp.getIdEmp(),emp.getProfile(),emp.getMatricule());
        e.setValidation(emp.getValidation());
        return e;
    }
    @Transactional
    public  ResponseEntity<String> updateEmp(Allinfo info,String prevMdp) throws Exception {
        // Every literal "-+" pair in the previous password becomes "/" before the check, so
        // "ab-+cd" becomes "ab/cd".
        prevMdp = prevMdp.replaceAll("\\-\\+","/");
        Employe employe = employeRepository.findById(info.getIdEmp()).orElseThrow(() -> new Exception("cet employé n'est pas valide"));
        Login loginEntity = loginRepository.findByEmploye_IdEmp(employe.getIdEmp());

        // A wrong previous password returns 400 before any write, so the employee record stays
        // unchanged.
        if (!passwordEncoder.matches(prevMdp,loginEntity.getMdp())){
            return ResponseEntity.status(400).body("Précedent mot de passe non valide!");
        } else {
            List<Login> allbyLogin = loginRepository.findAllByLogin(info.getLogin());
            if (allbyLogin.size() != 0){
                // The new login is allowed when nobody holds it or when its only holder is this
                // same Login row; any other holder gives 400.
                if (!(allbyLogin.size() == 1 && allbyLogin.get(0).getId().intValue() == loginEntity.getId().intValue())){
                    return ResponseEntity.status(400).body("Changez votre login!");
                }
            }
            loginEntity.setLogin(info.getLogin());
            // The password is re-encoded from info.getMdp() on every successful update, and the
            // session rows are cleared so that authentification no longer sees a session for the
            // user.
            loginEntity.setMdp(passwordEncoder.encode(info.getMdp()));
            loginRepository.save(loginEntity);
            tempLoginRepository.deleteByEmploye_IdEmp(employe.getIdEmp());
        }

        // Profile and matricule are left as stored.
        employe.setType(info.getType());
        employe.setNom(info.getNom());
        employe.setPrenom(info.getPrenom());
        employe.setNaissance(info.getNaissance());
        employe.setTel(info.getTel());
        employe.setAdresse(info.getAdresse());
        employe.setCin(info.getCin());
        employe.setValide(info.getValide());
        employe.setNationalite(info.getNationalite());
        employe.setGenre(info.getGenre());
        employe.setStatut(info.getStatut());
        employe.setNiveau(info.getNiveau());
        employe.setEnfant(info.getEnfant());

        employeRepository.save(employe);

        InfoRh infoRh = rh.getByEmploye_IdEmp(employe.getIdEmp());
        infoRh.setDateEntre(info.getEntre());
        infoRh.setNumCnaps(info.getNumCanps());
        infoRh.setBanque(info.getBanque());
        infoRh.setRib(info.getRib());
        infoRh.setContact(info.getContact());
        infoRh.setTel(info.getTel());
        
        rh.save(infoRh);
        return ResponseEntity.ok("votre information a été mis à jour");
    }

    public void valider(long idEmp){
        // An unknown id throws NoSuchElementException from orElseThrow.
        Employe emp = employeRepository.findById(idEmp).orElseThrow();
        emp.setValidation(Employe.Validation.VALIDER);
        employeRepository.save(emp);
    }

    @Transactional
    public void modifEmp(EtatEmployer e) throws Exception {
        Employe emp = e.getEmp().getEmploye();
        // Keeps the Login name equal to the matricule. If no Login holds the matricule, the
        // employee's own Login is renamed to it. If one does, it must belong to this employee;
        // otherwise an exception aborts the transaction before any save.
        Login loginEntity = loginRepository.findByLogin(emp.getMatricule());
        if (loginEntity == null){
            Login newLogin = loginRepository.findByEmploye_IdEmp(emp.getIdEmp());
            newLogin.setLogin(emp.getMatricule());
            loginRepository.save(newLogin);
        } else {
            if (!Objects.equals(loginEntity.getIdUser(), emp.getIdEmp())){
                throw new Exception(String.format("La M° %s déjà prise",emp.getMatricule()));
            }
        }
        // Employe and InfoRh are saved as they arrive in e, so every field the caller sent is
        // written.
        employeRepository.save(emp);
        rh.save(e.getEmp());
    }
}
