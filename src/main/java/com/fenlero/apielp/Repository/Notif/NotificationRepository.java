/*
 * Spring Data JPA repository giving CRUD access to Notification entities with Long ids.
 */
package com.fenlero.apielp.Repository.Notif;

import com.fenlero.apielp.Model.Notification.Notification;

import org.springframework.data.jpa.repository.JpaRepository;

public interface NotificationRepository extends JpaRepository<Notification,Long> {
}
