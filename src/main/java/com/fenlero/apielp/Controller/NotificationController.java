/*
 * Reads and updates each user's notification links directly through TuteurNotifRepository, with no
 * service layer in between.
 */
package com.fenlero.apielp.Controller;

import com.fenlero.apielp.Model.Notification.TuteurNotif;
import com.fenlero.apielp.Repository.Notif.TuteurNotifRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/notification")
public class NotificationController {

    @Autowired
    private TuteurNotifRepository notifRepository;

    /**
     * The user id is an int here, while deleteNotif takes a long id.
     */
    @GetMapping("/allbyuser/{idUser}")
    public List<TuteurNotif> getNotifByUser(@PathVariable int idUser){
        return notifRepository.allNotifByUser(idUser);
    }

    /**
     * Acts on all of a user's notifications at once, whereas /vue targets a single notification by
     * its id.
     */
    @PutMapping("/open/{idUser}")
    public void openNotifuser(@PathVariable int idUser){
        notifRepository.openNotifUser(idUser);
    }

    @PutMapping("/vue/{idNotication}")
    public void setVue(@PathVariable int idNotication){
        notifRepository.setVue(idNotication);
    }

    /**
     * Deletion is mapped to PUT rather than DELETE, so clients must send PUT to this path.
     */
    @PutMapping("/delete/{idNotif}")
    public void deleteNotif(@PathVariable long idNotif){
        notifRepository.deleteByIdTuteurNotif(idNotif);
    }
    
}
