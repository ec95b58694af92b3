/*
 * Feeds a ListView with notification rows from a list of NotificationDetail. getView inflates a
 * row only when none is recycled and keeps a ButterKnife-bound ViewHolder in the row's tag. Each
 * call then fills in the title, message and date of the given position and sets their fonts
 * through Utils.
 */
package com.drameno.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drameno.android.R;
import com.drameno.android.helper.Utils;
import com.drameno.android.pojos.NotificationResponse;

import java.util.ArrayList;

/**
 * Adapter for notifications. Each row shows the title, message and date.
 */
public class NotificationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so getCount and getView always read the caller's current
     * list.
     */
    private ArrayList<NotificationResponse.NotificationDetail> notificationDetails;

    public NotificationAdapter(Context context, ArrayList<NotificationResponse.NotificationDetail> notidetail) {
        this.context = context;
        this.notificationDetails = notidetail;
    }

    @Override
    public int getCount() {
        return notificationDetails.size();
    }

    @Override
    public NotificationResponse.NotificationDetail getItem(int position) {
        return notificationDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and bound only when the ListView has none to recycle; a recycled
        // row already carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notification_list_rows, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getTitle, getMessage and getAdd_date must all be non-null, because trim is called on
        // each; a null field throws NullPointerException here.
        holder.notification_title.setText(notificationDetails.get(position).getTitle().trim());
        holder.notification_message.setText(notificationDetails.get(position).getMessage().trim());
        holder.notification_date.setText(notificationDetails.get(position).getAdd_date().trim());

        // Fonts are set again on every bind, recycled rows included.
        Utils.setRobotoMediumFont(context, holder.notification_title);
        Utils.setRobotoRegularFont(context, holder.notification_message);
        Utils.setRobotoRegularFont(context, holder.notification_date);

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.notification_title)
        TextView notification_title;
        @Bind(R.id.notification_message)
        TextView notification_message;
        @Bind(R.id.notification_date)
        TextView notification_date;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
