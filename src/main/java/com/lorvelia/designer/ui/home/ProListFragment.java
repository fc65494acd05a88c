/*
 * Shows an author's projects in a RecyclerView inside a TRecyclerRefreshLayout. It starts from the
 * list passed in, and each load request increments page and calls loadPros; ProResponseListener
 * appends the results to pros. createView must run before onStart. The adapter shows one
 * placeholder row when empty, and otherwise the projects plus a footer that can briefly show "no
 * more" through ProHandler. Tapping a cover opens TProDetailActivity for that project.
 */
package com.lorvelia.designer.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvelia.design.netsdk.api.TAuthorAPI;
import com.lorvelia.design.netsdk.entity.TAuthorPro;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.BaseComponent;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.ui.view.TRecyclerRefreshLayout;

import java.util.List;

public class ProListFragment extends BaseComponent {

    /**
     * Shared with ProResponseListener, which appends later pages to this list, so the adapter
     * reads the combined list.
     */
    final List<TAuthorPro> pros;
    TRecyclerRefreshLayout refreshLayout;
    ProAdapter adapter;
    View footerView;
    /**
     * Holds the last page requested: ProRefreshListener increments it before loadPros, and
     * ProResponseListener decrements it on error.
     */
    int page = 1;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private Handler handler = new ProHandler(this);
    private final LayoutInflater inflater;
    /**
     * The footer shows its "no more" state only when its adapter position equals this value.
     */
    private int highlightPosition;
    /**
     * Holds the designer id; the nick argument is not kept.
     */
    private final int authorId;

    public ProListFragment(Activity activity, List<TAuthorPro> pros, String nick, int authorId, int highlightPosition) {
        super(activity);
        this.pros = pros;
        this.inflater = LayoutInflater.from(activity);
        this.highlightPosition = highlightPosition;
        this.authorId = authorId;
    }

    @Override
    public View createView() {
        refreshLayout = (TRecyclerRefreshLayout)
                View.inflate(mActivity, R.layout.pager_author_pro, null);
        recyclerView = (RecyclerView) refreshLayout.findViewById(R.id.rv_author_pro);
        refreshLayout.setEnabled(false);
        // Registered here, after refreshLayout exists, so each load gesture goes to
        // ProRefreshListener.
        refreshLayout.setOnLoadListener(new ProRefreshListener(this));
        return refreshLayout;
    }

    final void loadPros() {
        // Requests 10 projects for the current page; ProResponseListener handles the reply.
        TAuthorAPI.getAthorProData(authorId, page, 10, new ProResponseListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created here, so ProResponseListener's notifyDataSetChanged depends on
        // onStart having run.
        adapter = new ProAdapter();
        recyclerView.setAdapter(adapter);
    }

    class ProAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ProAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the empty placeholder, type 1 is the last row (the footer) and type 2 is a
            // project. With 2 projects, positions 0 and 1 are type 2 and position 2 is type 1.
            return pros.size() == 0 ? 0 : (position == getItemCount() - 1 ? 1 : 2);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.item_author_nopro, parent, false);
                viewHolder = new ProHolder(view);
            } else if (viewType == 1) {
                // Each new footer holder replaces footerView, so ProHandler hides the footer
                // created most recently.
                footerView = inflater.inflate(R.layout.footer_more_nomore, parent, false);
                viewHolder = new ProFooterHolder(footerView);
            } else {
                View view = inflater.inflate(R.layout.item_authorpro, parent, false);
                viewHolder = new ProHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The placeholder row gets no data bound.
            if (getItemViewType(position) != 0) {
                if (getItemViewType(position) == 1) {
                    ProFooterHolder footerHolder = (ProFooterHolder) holder;
                    if (position == highlightPosition) {
                        footerHolder.moreLayout.setVisibility(View.INVISIBLE);
                        footerHolder.nomoreText.setVisibility(View.VISIBLE);
                        //1.5秒后隐藏
                        handler.sendEmptyMessageDelayed(0, 1500);
                    } else {
                        footerHolder.moreLayout.setVisibility(View.VISIBLE);
                        footerHolder.nomoreText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A project's adapter position is its index in pros, because the footer comes
                    // last.
                    TAuthorPro pro = pros.get(position);
                    ProHolder proHolder = (ProHolder) holder;
                    // The picture tag holds the cover URL last loaded into this holder, compared
                    // here by reference with !=; the load is skipped when it is the same object.
                    if (proHolder.picture.getTag() != pro.getCoverImg()) {
                        CoreFactory.getInstance().getImageLoader().displayImage(pro.getCoverImg(), proHolder.picture);
                    }
                    //设置点击事件
                    proHolder.picture.setOnClickListener(new ProClickListener(position));
                    proHolder.nameText.setText(pro.getName());
                    proHolder.tagText.setText(pro.getServiceType());
                    proHolder.typeText.setText(pro.getType());
                    proHolder.sizeText.setText(pro.getZarea() + "");
                    proHolder.priceText.setText(pro.getServicePrice() + "");
                    // The tag is set after binding, so the next bind of this holder can compare
                    // against it.
                    proHolder.picture.setTag(pro.getCoverImg());
                }
            }
        }

        @Override
        public int getItemCount() {
            // One placeholder row when empty, otherwise one row per project plus the footer.
            return pros.size() == 0 ? 1 : pros.size() + 1;
        }

        public class ProHolder extends RecyclerView.ViewHolder {

            TextView unitText;
            TextView nameText;
            TextView itemPriceText;
            TextView priceText;
            TextView sizeUnitText;
            TextView sizeText;
            View secondLine;
            TextView typeText;
            TextView tagText;
            ImageView picture;

            public ProHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.tv_authorpro_name);
                itemPriceText = (TextView) itemView.findViewById(R.id.tv_authorpro_item_price);
                priceText = (TextView) itemView.findViewById(R.id.tv_authorpro_price);
                unitText = (TextView) itemView.findViewById(R.id.tv_authorpro_unit);
                sizeUnitText = (TextView) itemView.findViewById(R.id.tv_authorpro_size_unit);
                sizeText = (TextView) itemView.findViewById(R.id.tv_authorpro_size);
                secondLine = itemView.findViewById(R.id.view_authorpro_secondline);
                typeText = (TextView) itemView.findViewById(R.id.tv_authorpro_type);
                tagText = (TextView) itemView.findViewById(R.id.tv_authorpro_tag);
                picture = (ImageView) itemView.findViewById(R.id.iv_authorpro_picture);
            }
        }

        /**
         * Captures the bound position so that a click opens the project at that index in pros.
         */
        private class ProClickListener implements View.OnClickListener {
            private final int position;

            public ProClickListener(int position) {

                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Only a click on the cover picture is handled; the project's pid is passed under
                // the "pid" extra.
                switch (v.getId()) {
                    case R.id.iv_authorpro_picture:
                        Intent intent = new Intent(mActivity, TProDetailActivity.class);
                        intent.putExtra("pid", pros.get(position).getPid());
                        mActivity.startActivity(intent);
                }
            }
        }

        public class ProFooterHolder extends RecyclerView.ViewHolder {

            private TextView nomoreText;
            private RelativeLayout moreLayout;

            public ProFooterHolder(View itemView) {
                super(itemView);
                nomoreText = (TextView) itemView.findViewById(R.id.tv_morenomorefooter_nomore);
                moreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_morenomorefooter_more);
            }
        }
    }
}
