/*
 * Builds the to-do list and read-state requests and sends them with HttpClient.requestTextSetUser,
 * so replies come back through the caller's handler. The flag constants pick today's list or the
 * past list, and START_PAGE_NO marks the page that makes the activities replace their held data.
 */
package com.talrolix.misp.asp.ui.sell.agenttodo;

import android.content.Context;
import android.os.Handler;

import com.talrolix.android.net.HttpClient;
import com.talrolix.misp.asp.pub.vo.agency.AgencyRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

public class AgentTodoHelper {
    public static final int START_PAGE_NO = 1;
    public static final String TODAY_FLAG = "1";
    public static final String PAST_FLAG = "2";
    public static final String ONEDAY_FLAG = "3";

    /**
     * The flag picks which list to load, submitTime is the reference date, and pageNo is the page
     * asked for.
     */
    public static void reqAgentTodoList(Context context, Handler requestHandler, String todoFlag, String submitTime, int pageNo) {
        AgencyRequestVO agencyRequestVO = new AgencyRequestVO();
        agencyRequestVO.setFlag(todoFlag);
        agencyRequestVO.setSubmitTime(submitTime);
        agencyRequestVO.setPageNO(pageNo);
        HttpClient.requestTextSetUser(context,requestHandler,"6107",agencyRequestVO);
    }

    /**
     * Sends the new state and the agency id as a map, for example state "Y" to mark an item read.
     */
    public static void reqStateChange(Context context, Handler requestHandler, String agencyId, String state) {
        MapRequestVO mapRequestVO = new MapRequestVO();
        mapRequestVO.put("state",state);
        mapRequestVO.put("agencyId",agencyId);
        HttpClient.requestTextSetUser(context,requestHandler,"6108",mapRequestVO);
    }
}
