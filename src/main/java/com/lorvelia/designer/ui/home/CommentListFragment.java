/*
 * Shows an author's comments in a RecyclerView inside a TRecyclerRefreshLayout. It starts from the
 * list passed in, and LoadMoreListener fetches later pages through TAuthorAPI;
 * CommentResponseListener appends them to the same list. createView must run before onStart,
 * because onStart configures the recyclerView that createView finds. The adapter shows one
 * placeholder row when there are no comments, and otherwise every comment plus a footer row. When
 * the footer sits at highlightPosition, it shows the "no more" text and is hidden 1.5 seconds
 * later through CommentHandler.
 */
package com.lorvelia.designer.ui.home;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvelia.design.netsdk.api.TAuthorAPI;
import com.lorvelia.design.netsdk.entity.TAuthorComment;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.BaseComponent;
import com.lorvelia.designer.base.CircleImageView;
import com.lorvelia.designer.image.CoreFactory;
import com.lorvelia.designer.ui.view.TRecyclerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends BaseComponent {
    CommentAdapter adapter;
    View footerView;
    /**
     * Set by CommentResponseListener when a page comes back null or empty; from then on
     * LoadMoreListener stops requesting pages.
     */
    boolean noMore = false;
    /**
     * Holds the last page requested; it is incremented before each request and decremented again
     * by CommentResponseListener on error, so a failed page is asked for again on the next load.
     */
    int page = 1;
    private Handler handler = new CommentHandler(this);
    private final LayoutInflater inflater;

    private RecyclerView recyclerView;
    private final String nick;
    private final int authorId;
    private LinearLayoutManager layoutManager;

    TRecyclerRefreshLayout refreshLayout;
    List<TAuthorComment> comments;
    /**
     * The footer's "no more" state is shown only when the footer's adapter position equals this
     * value.
     */
    private int highlightPosition;

    public CommentListFragment(Activity activity, List<TAuthorComment> comments, String nick, int authorId, int highlightPosition) {
        super(activity);
        this.comments = comments;
        this.inflater = LayoutInflater.from(activity);
        this.nick = nick;
        this.authorId = authorId;
        this.highlightPosition = highlightPosition;
        refreshLayout.setOnLoadListener(new LoadMoreListener());
    }

    @Override
    public View createView() {
        // The refresh layout is the root view, and the recyclerView reference taken here is what
        // onStart configures.
        refreshLayout = (TRecyclerRefreshLayout) View.inflate(mActivity, R.layout.pager_author_comment, null);
        recyclerView = (RecyclerView) refreshLayout.findViewById(R.id.rv_author_comment);
        refreshLayout.setEnabled(false);
        return refreshLayout;
    }

    private void loadComments() {
        // Requests 10 comments for the current page; the response is handled on
        // CommentResponseListener, which appends it to comments and refreshes the adapter.
        TAuthorAPI.getAthorCommentData(authorId, page, 10, new CommentResponseListener(this));
    }

    @Override
    public void onStart() {
        // The adapter is created here, so CommentResponseListener's notifyDataSetChanged depends
        // on onStart having run.
        super.onStart();
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CommentAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilt with the five star views of whichever comment row is being bound, just before
     * highlightStars reads it.
     */
    private ArrayList<ImageView> starViews;

    private void highlightStars(int score) {
        // Selects the first score stars. For example, a score of 3 selects stars 0 to 2 and clears
        // stars 3 and 4; a score of 0 or less selects none, and 5 or more selects all five.
        for (int i = 0; i < starViews.size(); i++) {
            starViews.get(i).setSelected(i < score);
        }
    }

    class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private CommentAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the empty placeholder, type 1 is the last row (the footer) and type 2 is a
            // comment. With 3 comments, positions 0 to 2 are type 2 and position 3 is type 1.
            return comments.size() == 0 ? 0 : (position == getItemCount() - 1 ? 1 : 2);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.item_author_nocomment, parent, false);
                viewHolder = new CommentHolder(view);
            } else if (viewType == 1) {
                // footerView is replaced each time a footer holder is created, so CommentHandler
                // hides the most recently created footer.
                footerView = inflater.inflate(R.layout.footer_more_nomore, parent, false);
                viewHolder = new CommentFooterHolder(footerView);
            } else {
                View view = inflater.inflate(R.layout.item_authorcomment, parent, false);
                viewHolder = new CommentHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Placeholder rows (type 0) get no data bound.
            if (getItemViewType(position) != 0) {
                if (getItemViewType(position) == 1) {
                    CommentFooterHolder footerHolder = (CommentFooterHolder) holder;
                    // If the footer is at highlightPosition, it swaps to the "no more" text and
                    // posts message 0, which hides the footer after 1500 ms; otherwise it shows
                    // the "more" layout.
                    if (position == highlightPosition) {
                        footerHolder.moreLayout.setVisibility(View.INVISIBLE);
                        footerHolder.nomoreText.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(0, 1500);
                    } else {
                        footerHolder.moreLayout.setVisibility(View.VISIBLE);
                        footerHolder.nomoreText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A comment's adapter position is its list index, because the footer is always
                    // the final row.
                    TAuthorComment comment = comments.get(position);
                    CommentHolder commentHolder = (CommentHolder) holder;
                    // The avatar tag holds the logo last loaded into this holder. When it differs,
                    // the default picture is shown first so a recycled row does not keep the old
                    // face while loading.
                    if (commentHolder.avatar.getTag() != comment.getLogo()) {
                        commentHolder.avatar.setImageResource(R.drawable.default_pic_1080);
                        CoreFactory.getInstance().getImageLoader().displayImage(comment.getLogo(), commentHolder.avatar);
                    }
                    CoreFactory.getInstance().getImageLoader().displayImage(comment.getLogo(), commentHolder.avatar);
                    commentHolder.avatar.setTag(comment.getLogo());
                    commentHolder.nameText.setText(comment.getNick());
                    commentHolder.timeText.setText(comment.getTime() + "");
                    // Collects this holder's stars in index order, so star0 is the first one
                    // highlighted.
                    starViews = new ArrayList<ImageView>();
                    starViews.add(commentHolder.star0);
                    starViews.add(commentHolder.star1);
                    starViews.add(commentHolder.star2);
                    starViews.add(commentHolder.star3);
                    starViews.add(commentHolder.star4);
                    highlightStars(comment.getScore());
                    commentHolder.commentText.setText(comment.getContent());
                    // A new listener is attached on every bind, so the expand state starts over
                    // (collapsed, with the next click expanding) whenever the row is rebound.
                    commentHolder.commentText.setOnClickListener(new ExpandTextClickListener(this, commentHolder));
                    commentHolder.authorText.setText(comment.getNick());
                    // Shows the service stage number between fixed prefix and suffix characters.
                    commentHolder.progressText.setText("第" + comment.getServiceStage() + "阶段");
                    commentHolder.sizeText.setText(comment.getZarea() + "");
                }
            }
        }

        @Override
        public int getItemCount() {
            // One row for the placeholder when empty, otherwise one per comment plus the footer;
            // for example, 3 comments give 4 rows.
            return comments.size() == 0 ? 1 : comments.size() + 1;
        }

        public class CommentHolder extends RecyclerView.ViewHolder {

            private LinearLayout root;
            private TextView sizeUnitText;
            private TextView sizeText;
            private View secondLine;
            private TextView progressText;
            private View firstLine;
            private TextView authorText;
            TextView commentText;
            private ImageView star4;
            private ImageView star3;
            private ImageView star2;
            private ImageView star1;
            private ImageView star0;
            private TextView timeText;
            private TextView nameText;

            private CircleImageView avatar;

            public CommentHolder(View itemView) {
                super(itemView);
                root = (LinearLayout) itemView.findViewById(R.id.ll_authorcomment);
                sizeUnitText = (TextView) itemView.findViewById(R.id.tv_authorcomment_size_unit);
                sizeText = (TextView) itemView.findViewById(R.id.tv_authorcomment_size);
                secondLine = itemView.findViewById(R.id.view_authorcomment_secondline);
                progressText = (TextView) itemView.findViewById(R.id.tv_authorcomment_progress);
                firstLine = itemView.findViewById(R.id.view_authorcomment_firstline);
                authorText = (TextView) itemView.findViewById(R.id.tv_authorcomment_author);
                commentText = (TextView) itemView.findViewById(R.id.tv_authorcomment_comment);
                star4 = (ImageView) itemView.findViewById(R.id.iv_authorcomment_star4);
                star3 = (ImageView) itemView.findViewById(R.id.iv_authorcomment_star3);
                star2 = (ImageView) itemView.findViewById(R.id.iv_authorcomment_star2);
                star1 = (ImageView) itemView.findViewById(R.id.iv_authorcomment_star1);
                star0 = (ImageView) itemView.findViewById(R.id.iv_authorcomment_star0);
                timeText = (TextView) itemView.findViewById(R.id.tv_authorcomment_time);
                nameText = (TextView) itemView.findViewById(R.id.tv_authorcomment_name);
                avatar = (CircleImageView) itemView.findViewById(R.id.civ_authorcomment);
            }
        }

        public class CommentFooterHolder extends RecyclerView.ViewHolder {

            private TextView nomoreText;
            private RelativeLayout moreLayout;

            public CommentFooterHolder(View itemView) {
                super(itemView);
                nomoreText = (TextView) itemView.findViewById(R.id.tv_morenomorefooter_nomore);
                moreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_morenomorefooter_more);
            }
        }
    }

    private class LoadMoreListener implements TRecyclerRefreshLayout.RecyclerOnLoadListener {

        @Override
        public void onLoad() {
            // page is bumped before loadComments so the request asks for the next page; nothing is
            // requested once noMore is set.
            if (!noMore) {
                page++;
                loadComments();
            }
        }
    }
}
