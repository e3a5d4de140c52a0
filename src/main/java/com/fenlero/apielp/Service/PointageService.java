/*
 * Records and reads employee clock-in entries. The employee id comes from the JWT through JwtUtil,
 * and the repository's "started today" query finds the current entry. setDateFin closes that same
 * entry. Stored local date-times are read as Madagascar time (Indian/Antananarivo, UTC+3) and
 * turned into java.util.Date instants for PointageDAO. A missing end time stays null in the DAO.
 */
package com.fenlero.apielp.Service;

import com.fenlero.apielp.DAO.PointageDAO;
import com.fenlero.apielp.JwtUtil;
import com.fenlero.apielp.Model.Pointage;
import com.fenlero.apielp.Repository.PointageRepository;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PointageService {
    @Autowired
    private PointageRepository pointageRepository;

    @Autowired
    private JwtUtil jwtUtil;

    public PointageDAO getMonPointage(String token) {
        long id = this.jwtUtil.getIdEmp(token);

        // Fixed zone used to read the stored LocalDateTime values; for example, a start stored as
        // 08:00 becomes the instant 05:00 UTC.
        ZoneId zoneId = ZoneId.of("Indian/Antananarivo");

        Pointage pointage = this.pointageRepository.findPointageWithDateDebutToday(id);

        // No entry started today for this employee, so the caller gets null rather than an empty
        // DAO.
        if (pointage == null) {
            return null;
        }

        // The entry is still open, so only the start is converted.
        if (pointage.getDateFin() == null) {
            return new PointageDAO(Date.from(pointage.getDateDebut().atZone(zoneId).toInstant()), null);
        }
        return new PointageDAO(Date.from(pointage.getDateDebut().atZone(zoneId).toInstant()), Date.from(pointage.getDateFin().atZone(zoneId).toInstant()));
    }

    public List<PointageDAO> getPerMonth(long idEmp, int month, int year) {
        List<PointageDAO> all = new ArrayList<>();
        // The repository does the month and year filtering; this loop only converts each row,
        // keeping the repository's order.
        List<Pointage> pointages = this.pointageRepository.getPointageByIdEmp(idEmp,month, year);
        ZoneId zoneId = ZoneId.of("Indian/Antananarivo");
        for(Pointage pointage : pointages) {
            if (pointage.getDateFin() == null) {
                all.add(new PointageDAO(Date.from(pointage.getDateDebut().atZone(zoneId).toInstant()), null));
                continue;
            }
            all.add(new PointageDAO(Date.from(pointage.getDateDebut().atZone(zoneId).toInstant()), Date.from(pointage.getDateFin().atZone(zoneId).toInstant())));
        }

        return all;
    }

    public void setDateFin(String token) {
        long id = this.jwtUtil.getIdEmp(token);

        Pointage pointage = this.pointageRepository.findPointageWithDateDebutToday(id);

        // Does nothing when no entry started today. Otherwise it stamps the current Madagascar
        // wall-clock time as the end, replacing any end already stored.
        if (pointage != null) {
            ZonedDateTime zonedDateTime = ZonedDateTime.now(ZoneId.of("Indian/Antananarivo"));

            pointage.setDateFin(zonedDateTime.toLocalDateTime());

            this.pointageRepository.save(pointage);
        }
    }
}
