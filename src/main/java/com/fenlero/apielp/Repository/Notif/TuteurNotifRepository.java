/*
 * Stores the links between each notification and each of its recipients, with native queries that
 * list a user's recent notifications and mark them opened or seen.
 */
package com.fenlero.apielp.Repository.Notif;

import com.fenlero.apielp.Model.Notification.TuteurNotif;

import jakarta.transaction.Transactional;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface TuteurNotifRepository extends JpaRepository<TuteurNotif,Long> {

    /**
     * An unseen notification has a null dateVue, so the difference is 0 days and it always passes;
     * a seen one stays listed only while it was seen less than 30 days ago. Deleted links are left
     * out, and the newest come first.
     */
    @Query(value = "select * from tuteurNotif join notification n on n.idNotification = tuteurNotif.idNotif\n" +
            "where abs(datediff(coalesce(dateVue,now()),now()))<30 and idUtilisateur=:id and isDeleted=false order by dateInsert desc\n",nativeQuery = true)
    List<TuteurNotif> allNotifByUser(@Param("id") int id);

    public TuteurNotif getTuteurNotifByIdTuteurNotif(long idTuteurNotif);

    /**
     * Marks every link of the user as opened in one update, not just a single notification.
     */
    @Modifying
    @Transactional
    @Query(value = "update tuteurNotif set open = true where idUtilisateur = :idUser",nativeQuery = true)
    public void  openNotifUser(@Param("idUser") int idUser);

    @Transactional
    @Modifying
    @Query(value = "update notification set dateVue = now() where idNotification = :id",nativeQuery = true)
    public void setVue(@Param("id") int idTuteurNotif);

    @Transactional
    public void deleteByIdTuteurNotif(long idTuteurNotif);
}
