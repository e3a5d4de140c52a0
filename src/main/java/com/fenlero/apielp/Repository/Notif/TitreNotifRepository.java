/*
 * Spring Data JPA repository giving CRUD access to TitreNotif entities with Integer ids.
 */
package com.fenlero.apielp.Repository.Notif;

import com.fenlero.apielp.Model.Notification.TitreNotif;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TitreNotifRepository extends JpaRepository<TitreNotif,Integer> {
}
