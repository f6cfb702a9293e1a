/*
 * Turns a pushed PNMessage into a system notification. sendNotify asks getStartIntent for the
 * screen to open, wraps it in a PendingIntent and posts a notification showing the message title
 * and summary. The target screen and its extras depend on the message's business type code from
 * PushBusinessType. A missing or unhandled code yields no intent, and so no notification.
 */
package com.talrolix.misp.asp.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrolix.android.net.push.content.PNMessage;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.home.NotificationDetailActivity;
import com.talrolix.misp.asp.ui.sell.insure.InsureManagerFragmentActivity;
import com.talrolix.misp.asp.ui.sell.problem.ClaimProblemActivity;
import com.talrolix.misp.asp.ui.sell.problem.ProblemInfoAcitivity;

import java.util.Random;

public class Notifier {

    private static final String tag = Notifier.class.getSimpleName();

    @SuppressWarnings("deprecation")
    public void sendNotify(Context context, PNMessage pnMessage){
        // A random int, possibly negative, is both the PendingIntent request code and the
        // notification id. Each push therefore gets its own notification and pending intent,
        // instead of FLAG_UPDATE_CURRENT overwriting the extras of an earlier one; only a random
        // collision would merge two.
        int NOTIFICATION_ID=new Random().nextInt();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent startIntent=getStartIntent(context, pnMessage);
        if(startIntent==null){
            LogUtil.debug(context, "推送intent=null");
        }else{
            PendingIntent contentIntent= PendingIntent.getActivity(context, NOTIFICATION_ID, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // DEFAULT_LIGHTS is the only default used, so the notification gets the default light
            // but no default sound or vibration. Auto-cancel removes it from the shade once it is
            // tapped.
            Notification notification= new Notification.Builder(context).setContentTitle(pnMessage.getTitle()).setContentText(pnMessage.getSummary())
                        .setContentIntent(contentIntent).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.icon)
                        .setDefaults(Notification.DEFAULT_LIGHTS).setAutoCancel(true).build();
            LogUtil.debug(context, " NOTIFICATION_ID "+NOTIFICATION_ID);
            notificationManager.notify(NOTIFICATION_ID, notification);
        }

    }

    /**
     * pnMessage must not be null, since its business type is read without a check. Codes 003 and
     * 005 both pass the whole message under "message", the key MessageCenterActivity reads. The
     * other codes pass single string fields; for example, 004 puts the content and summary under
     * "businessContent" and "problemSummary".
     */
    private Intent getStartIntent(Context context, PNMessage pnMessage){
        Intent intent=null;
        if(pnMessage.getBusinessType()!=null){
            LogUtil.debug(getClass(), " pnMessage "+pnMessage.getBusinessType()+"  equals "+PushBusinessType.PROBLEM_INFO.equals(pnMessage.getBusinessType()));
            if(PushBusinessType.OLD_MESSAGE_CENTER.equals(pnMessage.getBusinessType())){
                intent=new Intent(context, NotificationDetailActivity.class);
                intent.putExtra("businessContent", pnMessage.getBusinessContent());
            }else if(PushBusinessType.PROBLEM_INFO.equals(pnMessage.getBusinessType())){
                intent=new Intent(context, ProblemInfoAcitivity.class);
                intent.putExtra("businessContent", pnMessage.getBusinessContent());
            }else if(PushBusinessType.DOUBLE_RECORD.equals(pnMessage.getBusinessType())){
                intent=new Intent(context, MessageCenterActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("message", pnMessage);
                intent.putExtras(bundle);
            }else if(PushBusinessType.AGENT_TODO.equals(pnMessage.getBusinessType())){
                intent=new Intent(context, MessageCenterActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("message", pnMessage);
                intent.putExtras(bundle);
            }else if(PushBusinessType.NEW_CONTRACT.equals(pnMessage.getBusinessType())){
                intent=new Intent(context, InsureManagerFragmentActivity.class);
                // Only a marker extra is passed here; none of the message contents reach this
                // screen.
                intent.putExtra("notifier", "notifier");
            }else if(PushBusinessType.CLAIM_PROBLEM_MSG.equals(pnMessage.getBusinessType())){
                intent=new Intent(context, ClaimProblemActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("businessContent", pnMessage.getBusinessContent());
                bundle.putSerializable("problemSummary", pnMessage.getSummary());
                intent.putExtras(bundle);
            }else if(PushBusinessType.MESSAGE_SHOW.equals(pnMessage.getBusinessType())){
                intent=new Intent(context, NotificationDetailActivity.class);
                intent.putExtra("summary", pnMessage.getSummary());
            }
        }
        return intent;
    }
}
