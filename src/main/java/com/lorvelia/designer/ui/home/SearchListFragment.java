/*
 * Lists designers found for a keyword, starting from the given results and the server's
 * totalCount. SearchScrollListener records the last visible position while scrolling. When
 * scrolling stops, it either shows an end toast once, if every result is loaded, or requests the
 * next page through loadResults. The adapter shows one placeholder row when empty and has no
 * footer. Tapping a row, its avatar or its name opens TAuthorActivity with that designer's sjsId.
 */
package com.lorvelia.designer.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.design.netsdk.api.TSearchAPI;
import com.lorvelia.design.netsdk.entity.TAuthorSearchData;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.BaseComponent;
import com.lorvelia.designer.image.CoreFactory;

import java.util.List;

public class SearchListFragment extends BaseComponent {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    final List<TAuthorSearchData> results;
    /**
     * Updated by SearchScrollListener on every scroll; it is compared with the item count to
     * decide when to load the next page.
     */
    int lastVisiblePosition;
    /**
     * Incremented by SearchScrollListener before each loadResults call.
     */
    int page = 1;
    private final String keyword;
    /**
     * When results reaches this size and the list is at the bottom, no more pages are requested.
     */
    final int totalCount;
    /**
     * Makes the end-of-results toast appear only once per fragment.
     */
    boolean endShown = false;
    private final LayoutInflater inflater;

    public SearchListFragment(Activity activity, List<TAuthorSearchData> searchResults, String keyword, int totalCount) {
        super(activity);
        this.results = searchResults;
        this.keyword = keyword;
        this.totalCount = totalCount;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View createView() {
        View view = View.inflate(mActivity, R.layout.pager_authorsearch, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_search_authorsearch);
        recyclerView.addOnScrollListener(new SearchScrollListener(this));
        return view;
    }

    /**
     * True when the visible extent plus the scroll offset reaches the scroll range. For example, a
     * range of 2000 with an extent of 800 and an offset of 1200 gives 2000 ≥ 2000, which is true.
     * A null view returns false.
     */
    public static boolean isAtBottom(RecyclerView rv) {
        return rv != null && (rv.computeVerticalScrollExtent() + rv
                .computeVerticalScrollOffset() >= rv
                .computeVerticalScrollRange());
    }

    final void loadResults() {
        // Page and page size are sent as strings; the response goes to AuthorSearchPageListener.
        TSearchAPI.getAuthorSearchData(keyword, String.valueOf(page), String.valueOf(10), new AuthorSearchPageListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is created here, and the scroll listener reads adapter and layoutManager, so
        // onStart must run before scrolling starts.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchAdapter();
        recyclerView.setAdapter(adapter);
    }

    private class SearchAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // The placeholder is a type of its own, so its holder is never bound to a result.
            return results.size() == 0 ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast works for both row kinds because createHolder builds a SearchHolder for
            // each.
            bindHolder((SearchHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }


        public SearchHolder createHolder(ViewGroup parent, int viewType) {
            SearchHolder holder = null;
            // The layout depends on whether results is empty, as viewType does.
            if (results.size() == 0) {
                View view = inflater.inflate(R.layout.item_search_noresult, parent, false);
                holder = new SearchHolder(view);
            } else {
                View view = inflater.inflate(R.layout.item_focus, parent, false);
                holder = new SearchHolder(view);
            }
            return holder;
        }

        public void bindHolder(SearchHolder holder, int position) {
            // Nothing is bound on the placeholder row.
            if(results.size()!=0) {
                TAuthorSearchData result = results.get(position);
                // The top divider is hidden on every result row.
                holder.topLine.setVisibility(View.GONE);
                CoreFactory.getInstance().getImageLoader().displayImage(result.getLogo(), holder.avatar);
                holder.itemText.setText(result.getNick());
                // The location is shown as province and city separated by a space.
                holder.positionText.setText(result.getProvince() + " " + result.getCity());
                // The avatar, the name and the whole row each get a listener for the same
                // position, so all three open the same designer.
                holder.avatar.setOnClickListener(new SearchClickListener(position));
                holder.itemText.setOnClickListener(new SearchClickListener(position));
                holder.rootLayout.setOnClickListener(new SearchClickListener(position));
            }
        }

        @Override
        public int getItemCount() {
            // No footer row here; an empty list still yields one placeholder row.
            return results.size() == 0 ? 1 : results.size();
        }

        class SearchHolder extends RecyclerView.ViewHolder {

            TextView positionText;
            TextView itemText;
            ImageView avatar;
            LinearLayout rootLayout;
            View topLine;

            public SearchHolder(View itemView) {
                super(itemView);
                positionText = (TextView) itemView.findViewById(R.id.tv_focus_position);
                itemText = (TextView) itemView.findViewById(R.id.tv_focus_item);
                avatar = (ImageView) itemView.findViewById(R.id.iv_focus_item);
                rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_focus_item_root);
                topLine = itemView.findViewById(R.id.view_focusitem_top_line);
            }
        }

        private class SearchClickListener implements View.OnClickListener {
            private int position;

            public SearchClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Opens the designer at the captured index, passed as the "sjsId" extra.
                Intent intent = new Intent(mActivity, TAuthorActivity.class);
                intent.putExtra("sjsId", results.get(position).getSjsId());
                mActivity.startActivity(intent);
            }
        }
    }
}
