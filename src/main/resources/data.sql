-- Run at every start, after Hibernate has made the tables: what the entities can't express.

-- A leave's first day, clamped to the first day of month m of year y.
CREATE OR REPLACE FUNCTION getDateDebut(d DATE, m INT, y INT) RETURNS DATE DETERMINISTIC
RETURN GREATEST(d, MAKEDATE(y, 1) + INTERVAL (m - 1) MONTH);

-- A leave's last day, clamped to the last day of month m of year y.
CREATE OR REPLACE FUNCTION getDateFin(d DATE, m INT, y INT) RETURNS DATE DETERMINISTIC
RETURN LEAST(d, LAST_DAY(MAKEDATE(y, 1) + INTERVAL (m - 1) MONTH));

-- What adds to the day difference of the clamped dates debut..fin so that the days of the leave
-- dateDebut..dateFin inside the month count as CongeDao.nbConge counts them: a first day begun in
-- the morning and a last day not ended in the morning count half a day each; a day where the
-- clamp cut the leave counts half a day too, whatever the flags.
CREATE OR REPLACE FUNCTION getExtraTime(debut DATE, fin DATE, dateDebut DATE, dateFin DATE,
                                        isMatinDebut BOOLEAN, isMatinFin BOOLEAN) RETURNS DOUBLE DETERMINISTIC
RETURN IF(debut = dateDebut AND NOT isMatinDebut, 0, 0.5) + IF(fin = dateFin AND isMatinFin, 0, 0.5);

-- Posts: 1 is the administrator's (EmployeRepository.getAdmin reads type=1).
INSERT IGNORE INTO type (idType, poste) VALUES (1, 'Administrateur'), (2, 'Employé');
INSERT IGNORE INTO genre (id, libelle) VALUES (1, 'Masculin'), (2, 'Féminin');
INSERT IGNORE INTO statut (id, libelle) VALUES (1, 'Célibataire'), (2, 'Marié(e)');
INSERT IGNORE INTO niveau (id, libelle) VALUES (1, 'Baccalauréat'), (2, 'Licence'), (3, 'Master');
INSERT IGNORE INTO banque (id, libelle) VALUES (1, 'BNI Madagascar'), (2, 'BOA Madagascar');
