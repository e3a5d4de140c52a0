/*
 * Stores notifications and pushes them over STOMP destinations to recipients whose destination
 * WebSocketSessionManager reports as active. Both methods are marked @Async, so with async
 * execution enabled callers do not wait for saving or delivery.
 */
package com.fenlero.apielp.Service;

import com.fenlero.apielp.Model.Employe;
import com.fenlero.apielp.Model.EtatEmployer;
import com.fenlero.apielp.Model.Notification.Notification;
import com.fenlero.apielp.Model.Notification.TuteurNotif;
import com.fenlero.apielp.Repository.EmployeRepository;
import com.fenlero.apielp.Repository.EtatEmployeRepository;
import com.fenlero.apielp.Repository.Notif.NotificationRepository;
import com.fenlero.apielp.Repository.Notif.TuteurNotifRepository;
import com.fenlero.apielp.WP.Config.WebSocketSessionManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class NotificationService {

    @Autowired
    private TuteurNotifRepository tuteurNotifRepository;

    @Autowired
    private NotificationRepository notificationRepository;

    @Autowired
    private SimpMessagingTemplate sendMessage;

    @Autowired
    private EmployeRepository employeRepository;

    @Autowired
    private WebSocketSessionManager sessionManager;

    @Autowired
    private EtatEmployeRepository etatEmployeRepository;

    @Async
    public void save(Notification notification, int[] tuteur){
        // The Notification is saved before the loop so that every TuteurNotif references a
        // persisted row; an empty tuteur array stores only the notification.
        notificationRepository.save(notification);
        // The responsible employee's EtatEmployer is loaded once and sent unchanged to each
        // recipient on the validation channel.
        EtatEmployer etatEmployer = etatEmployeRepository.employeIdEmp(notification.getEmpResp().getIdEmp());
        for (int k:tuteur){
            TuteurNotif e = new TuteurNotif();
            e.setNotification(notification);
            // getReferenceById uses the recipient id without loading the employee; a repeated id
            // in tuteur creates a separate link each time.
            e.setEmploye(employeRepository.getReferenceById((long)k));
            e.setOpen(false);
            e.setDeleted(false);
            tuteurNotifRepository.save(e);

            String id = "/notif/all/"+k;
            if (sessionManager.isUrlActive(id)) {
                System.out.println("Message sent...");
                // The saved link is read back by its new id before sending, so the recipient
                // receives the stored row.
                sendMessage.convertAndSend(id, tuteurNotifRepository.getTuteurNotifByIdTuteurNotif(e.getIdTuteurNotif()));
            }
            String sendList = "/notif/validerSalarier/"+k;
            if (sessionManager.isUrlActive(sendList)){
                System.out.println("idEmp..."+notification.getEmpResp().getIdEmp()) ;
                sendMessage.convertAndSend(sendList,etatEmployer);
            }

        }
    }

    @Async
    public void sendNotif(String id, Object sn){
        // Nothing is queued for an inactive destination; the message is simply dropped.
        if (sessionManager.isUrlActive(id)) {
            sendMessage.convertAndSend(id, sn);
        }
    }

}
