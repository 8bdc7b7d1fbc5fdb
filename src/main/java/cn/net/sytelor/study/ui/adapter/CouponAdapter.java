/*
 * Binds each JSON object of the array to an item_coupon row, showing price and title as text. One
 * used flag for the whole list picks either the grey or the theme colour from Style's static
 * fields, so Style must be built before any row binds. A click on a row reaches the listener, if
 * one is set, with the row's view only.
 */
package cn.net.sytelor.study.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.sytelor.study.R;
import cn.net.sytelor.study.pdu.utils.Style;

/**
 * One row a coupon, its price and title; used coupons are greyed.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes to the array show after notifyDataSetChanged.
     */
    private JSONArray dataArray;
    /**
     * Applies to every row, not per coupon.
     */
    private boolean used;
    private onItemClickLinstener listener;

    public CouponAdapter(Context context, JSONArray dataArray, boolean used) {
        this.context = context;
        this.dataArray = dataArray;
        this.used = used;
    }

    /**
     * May be set at any time, since the click handler reads the field only when a row is clicked.
     */
    public void setOnItemClickLinstener(onItemClickLinstener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the RecyclerView adds the row itself, but the parent still
        // supplies its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A missing price or title gives null, which setText shows as empty.
        JSONObject coupon = dataArray.getJSONObject(position);
        int color = used ? Style.gray3 : Style.themeA1;
        holder.tvPrice.setText(coupon.getString("price"));
        holder.tvPrice.setTextColor(color);
        holder.tvTitle.setText(coupon.getString("title"));
        holder.tvTitle.setTextColor(color);
        // A new listener on each bind replaces the one left from the row's previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataArray.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so that binding does not search the row again.
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface onItemClickLinstener {
        void onItemClick(View view);
    }
}
