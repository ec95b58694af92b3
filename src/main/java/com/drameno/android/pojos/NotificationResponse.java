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
     * One notification, as NotificationAdapter shows it.
     */
    public class NotificationDetail {

        private String title;
        private String message;
        private String add_date;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getAdd_date() {
            return add_date;
        }
    }
}
