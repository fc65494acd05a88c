/*
 * Shows collected items as list rows with a cover image, a shortened name, the nick, the service
 * type, the formatted price and a status flag set from isPass. Each row keeps a view holder in its
 * tag, so a recycled row skips the view lookups. Taps on the cover or the name open
 * TProDetailActivity with the item's pid and an isFromCollect marker. Taps on the author open
 * TAuthorActivity with the item's sjsId.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.TCollection;
import com.lorvelia.designer.R;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.ui.home.TAuthorActivity;
import com.lorvelia.designer.ui.home.TProDetailActivity;
import com.lorvelia.designer.utils.CommonUtils;

import java.util.List;

public class CollectAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * The list is kept as passed in, not copied, and getCount and getView read it on every call,
     * so the caller's later edits show on the next redraw.
     */
    private List<TCollection> collections;


    public CollectAdapter(Activity activity, List<TCollection> collections) {
        this.activity = activity;
        this.collections = collections;
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; the click listeners identify rows
        // by position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectViewHolder holder;
        // Only a fresh row inflates item_collect and looks up its views; a recycled row takes the
        // holder it stored in its tag.
        if (convertView == null) {
            holder = new CollectViewHolder();
            convertView = View.inflate(activity, R.layout.item_collect, null);
            holder.coverView = convertView.findViewById(R.id.iv_collect_footer_item);
            holder.nameView = convertView.findViewById(R.id.tv_collect_footer_name);
            holder.authorView = convertView.findViewById(R.id.tv_collect_footer_author);
            holder.typeView = convertView.findViewById(R.id.tv_collect_footer_type);
            holder.priceView = convertView.findViewById(R.id.tv_collect_footer_price);
            holder.flagView = convertView.findViewById(R.id.tv_collect_flag);

            convertView.setTag(holder);
        } else {
            holder = (CollectViewHolder) convertView.getTag();
        }
        TCollection collection = collections.get(position);
        CoreFactory.getInstance().getImageLoader().displayImage(collection.getCoverImg(), holder.coverView);
        String name = collection.getName();
        // The name must not be null. Names longer than nine characters keep their first nine and
        // gain "...", so a 12-character name is shown as 9 characters plus the ellipsis.
        if (name.length() > 9) {
            name = name.substring(0, 9) + "...";
        }
        holder.nameView.setText(name);
        holder.authorView.setText(collection.getNick());
        holder.typeView.setText(collection.getServiceType());
        holder.priceView.setText(CommonUtils.formatFloat(collection.getServicePrice()));
        // Recycled rows keep the flag's last visibility, selection and text, so each case sets
        // what it needs: 0 shows the flag unselected with one label, 2 shows it selected with
        // another, and 1 hides it but keeps its space. Any other value leaves the flag as the
        // reused row had it.
        switch (collection.getIsPass()) {
            case 0:
                holder.flagView.setVisibility(View.VISIBLE);
                holder.flagView.setSelected(false);
                holder.flagView.setText("修改中");
                break;
            case 1:
                holder.flagView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.flagView.setVisibility(View.VISIBLE);
                holder.flagView.setSelected(true);
                holder.flagView.setText("已失效");
                break;
        }
        // New listeners are created on every bind so that the captured position is the row now
        // shown, not the row this recycled view first displayed.
        holder.coverView.setOnClickListener(new CollectClickListener(position));
        holder.nameView.setOnClickListener(new CollectClickListener(position));
        holder.authorView.setOnClickListener(new CollectClickListener(position));
        return convertView;
    }

    class CollectViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView authorView;
        TextView typeView;
        TextView priceView;
        TextView flagView;
    }

    private class CollectClickListener implements View.OnClickListener {

        private final int position;

        public CollectClickListener(int position) {
            this.position = position;

        }

        @Override
        public void onClick(View v) {

            // The cover and the name share one branch and open the detail screen; the item is read
            // from the list at click time using the captured position.
            switch (v.getId()) {
                case R.id.iv_collect_footer_item:
                case R.id.tv_collect_footer_name:
                    Intent intent = new Intent(activity, TProDetailActivity.class);
                    intent.putExtra("isFromCollect", true);
                    intent.putExtra("pid", collections.get(position).getPid());
                    activity.startActivity(intent);
                    break;
                case R.id.tv_collect_footer_author:
                    intent = new Intent(activity, TAuthorActivity.class);
                    intent.putExtra("sjsId", collections.get(position).getSjsId());
                    activity.startActivity(intent);
                    break;
            }
        }
    }
}
