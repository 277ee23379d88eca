package com.lorderix.user.lorderix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One row per plan: its price, description and validity.
 */
public class ViewPlan_Adapter extends RecyclerView.Adapter<ViewPlan_Adapter.ViewHolder> {

    private final Context context;
    private final List<RechargeOffer_Model> list;

    public ViewPlan_Adapter(Context context, List<RechargeOffer_Model> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_view_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RechargeOffer_Model obj = list.get(position);
        holder.price.setText(obj.price);
        holder.desc.setText(obj.ofrtext);
        holder.validity.setText(obj.validity);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView price, desc, validity;

        public ViewHolder(View itemView) {
            super(itemView);
            price = itemView.findViewById(R.id.plan_price);
            desc = itemView.findViewById(R.id.plan_desc);
            validity = itemView.findViewById(R.id.plan_validity);
        }
    }
}
