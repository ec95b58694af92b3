/*
 * Shows a list of documents. Each row has a name, a date, a description, a file-type icon and a
 * download label that opens the document's path in another app. getView reuses rows through a
 * ViewHolder kept in the row's tag, trims each text before showing it, and picks the icon from the
 * trimmed file type. The download listener is set again on each bind and reads the row's entry
 * when tapped.
 */
package com.drameno.android.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drameno.android.R;
import com.drameno.android.helper.Utils;
import com.drameno.android.pojos.MyDocumentsResponse;

import java.util.ArrayList;

public class MyDocumentsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored as given; getCount and getView read it directly, so its size sets the number of rows.
     */
    private ArrayList<MyDocumentsResponse.DocumentDetail> documentDetailArrayList;


    public MyDocumentsAdapter(Context context, ArrayList<MyDocumentsResponse.DocumentDetail> documentDetails) {
        this.context = context;
        this.documentDetailArrayList = documentDetails;

    }

    @Override
    public int getCount() {
        return documentDetailArrayList.size();
    }

    @Override
    public MyDocumentsResponse.DocumentDetail getItem(int position) {
        return documentDetailArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when there is none to reuse; the tagged holder lets reused rows
        // skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mydocuments_list_rows, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Each field is trimmed before display; for example, " Notes " shows as "Notes".
        holder.doc_name.setText(documentDetailArrayList.get(position).getDoc_name().trim());
        holder.doc_date.setText(documentDetailArrayList.get(position).getAdd_date().trim());
        holder.doc_description.setText(documentDetailArrayList.get(position).getDoc_desc().trim());

        // The name and the download label use the medium weight, while the date and the
        // description use regular.
        Utils.setRobotoMediumFont(context, holder.doc_name);
        Utils.setRobotoRegularFont(context, holder.doc_date);
        Utils.setRobotoRegularFont(context, holder.doc_description);
        Utils.setRobotoMediumFont(context, holder.doc_download);

        // The type match ignores case and surrounding whitespace. "image" maps to the jpeg icon,
        // and any other type clears the icon a reused row still shows.
        if (documentDetailArrayList.get(position).getFile_type().trim().equalsIgnoreCase("pdf")) {
            holder.doc_image.setImageResource(R.mipmap.pdf);
        } else if (documentDetailArrayList.get(position).getFile_type().trim().equalsIgnoreCase("doc")) {
            holder.doc_image.setImageResource(R.mipmap.doc);
        } else if (documentDetailArrayList.get(position).getFile_type().trim().equalsIgnoreCase("image")) {
            holder.doc_image.setImageResource(R.mipmap.jpeg);
        } else if (documentDetailArrayList.get(position).getFile_type().trim().equalsIgnoreCase("xls")) {
            holder.doc_image.setImageResource(R.mipmap.xls);
        } else if (documentDetailArrayList.get(position).getFile_type().trim().equalsIgnoreCase("ppt")) {
            holder.doc_image.setImageResource(R.mipmap.ppt);
        } else {
            holder.doc_image.setImageDrawable(null);
        }

        // A new listener is set on each bind, so a reused row opens the file for the position it
        // now shows.
        holder.doc_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_VIEW hands the parsed path to whichever app handles it. If no app does,
                // the user is told so.
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The path is trimmed before parsing, so spaces around it do not become part of
                // the URI.
                i.setData(Uri.parse(documentDetailArrayList.get(position).getFile_path().trim()));
                try {
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app found to open this document", Toast.LENGTH_LONG).show();
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.doc_name)
        TextView doc_name;
        @Bind(R.id.doc_date)
        TextView doc_date;
        @Bind(R.id.doc_image)
        ImageView doc_image;
        @Bind(R.id.doc_description)
        TextView doc_description;
        @Bind(R.id.doc_download)
        TextView doc_download;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
