/*
 * Shows followed accounts as rows with a logo, a nick and a "province city" location, and draws a
 * top divider only on the first row. Taps on the logo, the nick or the click area open
 * TAuthorActivity for that row's sjsId. These screens are started for a result using the shared
 * requestCode, so the host activity's onActivityResult can recognise the return.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.TFocusData;
import com.lorvelia.designer.R;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.ui.home.TAuthorActivity;

import java.util.List;

public class FocusAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<TFocusData> focusList;
    /**
     * A scratch field that getView overwrites on each bind with the entry being shown.
     */
    private TFocusData currentFocus;

    /**
     * Static and mutable, so any change applies to every instance; the host compares this value
     * against the request code it receives in onActivityResult.
     */
    public static int requestCode = 0x7b;

    public FocusAdapter(Activity activity, List<TFocusData> focusList) {
        this.activity = activity;
        this.focusList = focusList;
    }

    @Override
    public int getCount() {
        return focusList.size();
    }

    @Override
    public Object getItem(int position) {
        return focusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; clicks identify rows by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FocusViewHolder holder;
        if (convertView == null) {
            holder = new FocusViewHolder();
            convertView = View.inflate(activity, R.layout.item_focus, null);
            holder.locationView = convertView.findViewById(R.id.tv_focus_position);
            holder.nickView = convertView.findViewById(R.id.tv_focus_item);
            holder.logoView = convertView.findViewById(R.id.iv_focus_item);
            holder.topLineView = convertView.findViewById(R.id.view_focusitem_top_line);
            holder.clickArea = convertView.findViewById(R.id.ll_focus_item_forclick);
            convertView.setTag(holder);
        } else {
            holder = (FocusViewHolder) convertView.getTag();
        }
        currentFocus = focusList.get(position);
        // Visibility is set in both branches because a recycled row may still show the divider it
        // had as a first row.
        if (position == 0) {
            holder.topLineView.setVisibility(View.VISIBLE);
        } else {
            //保证精准显示
            holder.topLineView.setVisibility(View.GONE);
        }
        CoreFactory.getInstance().getImageLoader().displayImage(currentFocus.getLogo(), holder.logoView);
        holder.nickView.setText(currentFocus.getNick());
        // The province and city are joined with one space; by Java string concatenation, a null
        // part appears as "null".
        holder.locationView.setText(currentFocus.getProvince() + " " + currentFocus.getCity());
        // All three listeners do the same thing; each captures the current position so that a
        // recycled view opens the right account.
        holder.logoView.setOnClickListener(new FocusClickListener(position));
        holder.nickView.setOnClickListener(new FocusClickListener(position));
        holder.clickArea.setOnClickListener(new FocusClickListener(position));
        return convertView;
    }

    private class FocusClickListener implements View.OnClickListener {

        private final int position;

        public FocusClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, TAuthorActivity.class);
            intent.putExtra("sjsId", focusList.get(position).getSjsId());
            activity.startActivityForResult(intent, requestCode);
        }
    }

    class FocusViewHolder {
        TextView locationView;
        ImageView logoView;
        TextView nickView;
        View topLineView;
        LinearLayout clickArea;
    }
}
