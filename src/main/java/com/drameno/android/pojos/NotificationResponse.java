package com.drameno.android.pojos;

import java.util.ArrayList;

/**
 * Reply to getNotifications. A null data shows the empty view.
 */
public class NotificationResponse {

    private String ACCESS_TOKEN;
    private ArrayList<NotificationDetail> data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ArrayList<NotificationDetail> getData() {
        return data;
    }

    /**
     * One notification. No member is read by the present code (NotificationAdapter is missing).
     */
    public class NotificationDetail {
    }
}
