/*
 * Binds a list of TAllOrder records to rows of the all-orders list, filling each row with logo,
 * nickname, state text, service type, creation time, price, area and paid total. getView reuses a
 * row through the AllOrderHolder stored in its tag, rebinds every field, then attaches fresh
 * LogoClickListener and NickClickListener instances, which read the adapter's activity to open the
 * designer page for that row's order.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.TAllOrder;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.CircleImageView;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.utils.DateUtils;

import java.util.List;

/**
 * 全部订单适配器
 */
public class AllOrderAdapter extends BaseAdapter {

    /**
     * Kept as passed in, not copied; getCount and getView read it on every call, so a caller that
     * changes it must notify the adapter.
     */
    private List<TAllOrder> orders;
    Activity activity;

    public AllOrderAdapter(Activity activity, List<TAllOrder> orders) {
        this.orders = orders;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AllOrderHolder holder;
        // The view lookups run only when a row is first inflated; a recycled row gets its views
        // back from the tag.
        if (convertView == null) {
            holder = new AllOrderHolder();
            convertView = View.inflate(activity, R.layout.item_allorder, null);
            holder.logo = (CircleImageView) convertView.findViewById(R.id.civ_allorder_item);
            holder.nick = (TextView) convertView.findViewById(R.id.tv_allorder_item_nick);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_allorder_item_currentstate);
            holder.type = (TextView) convertView.findViewById(R.id.tv_allorder_item_type);
            holder.time = (TextView) convertView.findViewById(R.id.tv_allorder_item_time);
            holder.price = (TextView) convertView.findViewById(R.id.tv_allorder_item_price);
            holder.area = (TextView) convertView.findViewById(R.id.tv_allorder_item_area);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.tv_allorder_item_totalprice);
            convertView.setTag(holder);
        } else {
            holder = (AllOrderHolder) convertView.getTag();
        }

        TAllOrder tAllOrder = orders.get(position);
        CoreFactory.getInstance().getImageLoader().displayImage(tAllOrder.getLogo(), holder.logo);
        holder.nick.setText(tAllOrder.getNick());
        setStatusText(holder, tAllOrder.getStatus());
        holder.type.setText(tAllOrder.getServiceType() + "设计服务");
        // Appending "000" to the number's text scales it by 1000 before formatting, so 1700
        // becomes "1700000".
        holder.time.setText(DateUtils.formatTimestamp(tAllOrder.getCreateTime() + "000"));
        // The int cast drops any fraction, so a price of 99.8 shows as 99; the paid total below is
        // cut the same way.
        holder.price.setText((int) tAllOrder.getPrice() + "");
        holder.area.setText("x" + tAllOrder.getZarea() + "m\u00b2");
        holder.totalPrice.setText((int) tAllOrder.getPayMoney() + "");
        // New listeners on each bind make a recycled row open the page for the order it now shows,
        // not the one it held before.
        holder.logo.setOnClickListener(new LogoClickListener(this, tAllOrder));
        holder.nick.setOnClickListener(new NickClickListener(this, tAllOrder));
        return convertView;
    }

    /**
     * Maps 0, 1 and 2 to in-progress, completed and closed; any other value leaves the text as it
     * was.
     */
    private void setStatusText(AllOrderHolder holder, int status) {
        switch (status) {
            case 0:
                holder.stateText.setText("交易进行中");
                break;
            case 1:
                holder.stateText.setText("交易已完成");
                break;
            case 2:
                holder.stateText.setText("交易已关闭");
                break;
        }
    }

    class AllOrderHolder {
        CircleImageView logo;
        TextView nick;
        TextView stateText;
        TextView type;
        TextView time;
        TextView price;
        TextView area;
        TextView totalPrice;
    }
}
