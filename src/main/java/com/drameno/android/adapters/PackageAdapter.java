/*
 * Lists purchasable packages, one row for each PackageDetail, showing its name and its price with
 * a currency sign. Rows are recycled but have no holder, so their TextViews are looked up on every
 * bind. A tap on a row hands its position back to the hosting BuyPackage activity, which opens the
 * description.
 */
package com.drameno.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drameno.android.R;
import com.drameno.android.activities.BuyPackage;
import com.drameno.android.helper.Utils;
import com.drameno.android.pojos.PackageResponse;

import java.util.ArrayList;

/**
 * Rows of the "Buy Product" list: package name and price. A tap opens the package's description
 * through BuyPackage.gotopackagedescription. showPackage is the server's flag passed along by
 * BuyPackage; it is not used.
 */
public class PackageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the positions passed to gotopackagedescription index the same list the
     * activity holds.
     */
    private ArrayList<PackageResponse.PackageDetail> packageDetails;

    public PackageAdapter(Context context, ArrayList<PackageResponse.PackageDetail> packageDetails, String showPackage) {
        this.context = context;
        this.packageDetails = packageDetails;
    }

    @Override
    public int getCount() {
        return packageDetails.size();
    }

    @Override
    public PackageResponse.PackageDetail getItem(int position) {
        return packageDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only an empty slot is inflated; a recycled row keeps its layout, and the texts below
        // overwrite its old values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.package_list_rows, parent, false);
        }
        TextView txt_package_name = (TextView) convertView.findViewById(R.id.txt_package_name);
        TextView txt_package_cost = (TextView) convertView.findViewById(R.id.txt_package_cost);
        PackageResponse.PackageDetail packageDetail = packageDetails.get(position);
        txt_package_name.setText(packageDetail.getPackageName().trim());
        // Currency "2" is USD, anything else INR, as on the description screen.
        txt_package_cost.setText((packageDetail.getCurrency().trim().equalsIgnoreCase("2") ? "$ " : "\u20B9 ") + packageDetail.getPackageCost().trim());
        Utils.setRobotoMediumFont(context, txt_package_name);
        Utils.setRobotoRegularFont(context, txt_package_cost);

        // The listener is replaced on each bind and captures this call's final position, so a
        // recycled row opens the package it now shows. The context must be a BuyPackage, or the
        // cast throws ClassCastException when the row is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BuyPackage) context).gotopackagedescription(position);
            }
        });
        return convertView;
    }
}
