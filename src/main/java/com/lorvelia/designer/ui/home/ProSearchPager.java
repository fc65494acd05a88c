/*
 * Shows a scrollable list of project search results that starts from the list handed in and grows
 * page by page. createView inflates the layout and attaches ProSearchScrollListener, and onStart
 * then installs the layout manager and adapter, so createView must run before onStart. The scroll
 * listener bumps page and calls loadNextPage, and ProSearchPageListener appends the reply to
 * searchDatas and notifies the adapter. The adapter shows a single no-result row while the list is
 * empty.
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
import android.widget.TextView;

import com.lorvelia.design.netsdk.api.TSearchAPI;
import com.lorvelia.design.netsdk.entity.TProSearchData;
import com.lorvelia.designer.R;
import com.lorvelia.designer.base.BaseComponent;
import com.lorvelia.designer.image.CoreFactory;

import java.util.List;

public class ProSearchPager extends BaseComponent {

	/**
	 * The caller's list object is kept and grown in place by ProSearchPageListener, so the caller
	 * sees the added rows too.
	 */
	final List<TProSearchData> searchDatas;
	private final String keyword;
	private final LayoutInflater inflater;

	public ProSearchPager( Activity activity, List<TProSearchData> searchDatas, String keyword, int totalCount ) {
		super( activity );
		this.searchDatas = searchDatas;
		this.keyword = keyword;
		// The overall number of matches; it is compared with searchDatas.size() to tell when every
		// result is loaded.
		this.totalCount = totalCount;

		inflater = LayoutInflater.from( activity );
	}

	RecyclerView recyclerView;
	ProSearchAdapter adapter;
	LinearLayoutManager layoutManager;

	/**
	 * Page 1 is the list passed in, so the first scroll-triggered load asks for page 2.
	 */
	int page = 1;
	int lastVisiblePosition;
	int totalCount;
	boolean noMoreShown = false;


	@Override
	public View createView() {

		View view = View.inflate( mActivity, R.layout.pager_prosearch, null );
		recyclerView = ( RecyclerView ) view.findViewById( R.id.rv_search_prosearch );
		// The listener reaches recyclerView, layoutManager and adapter through this pager; the
		// last two are set only in onStart.
		recyclerView.addOnScrollListener( new ProSearchScrollListener( this ) );

		return view;
	}

	// true when the list cannot scroll further down
	public static boolean isScrolledToBottom( RecyclerView recyclerView ) {
		// Adds the visible extent to the scroll offset and compares the sum with the total range:
		// extent 800 plus offset 1200 against a range of 2000 counts as the bottom. A null view
		// gives false.
		return recyclerView != null && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
				>= recyclerView.computeVerticalScrollRange();
	}

	final void loadNextPage() {
		// Uses a fixed page size of 10; the caller advances page first, and ProSearchPageListener
		// undoes that on failure.
		TSearchAPI.getProSearchData( keyword, String.valueOf( page ), String.valueOf( 10 ), new ProSearchPageListener( this ) );
	}

	@Override
	public void onStart() {
		super.onStart();

		recyclerView.setHasFixedSize( true );
		layoutManager = new LinearLayoutManager( mActivity );
		layoutManager.setOrientation( LinearLayoutManager.VERTICAL );
		recyclerView.setLayoutManager( layoutManager );
		recyclerView.setItemAnimator( new DefaultItemAnimator() );
		adapter = new ProSearchAdapter();
		recyclerView.setAdapter( adapter );

	}


	class ProSearchAdapter extends RecyclerView.Adapter {
		@Override
		public int getItemViewType( int position ) {
			// The "no result" row is a type of its own, so its holder is never bound to a result.
			return searchDatas.size() == 0 ? 0 : 1;
		}

		@Override
		public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
			bindViewHolder( ( ProItemViewHolder ) holder, position );
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
			return createItemViewHolder( parent, viewType );
		}

		/**
		 * Chooses the layout from the list size, not from viewType: the no-result row while the
		 * list is empty, otherwise the normal project row.
		 */
		public ProItemViewHolder createItemViewHolder( ViewGroup parent, int viewType ) {
			ProItemViewHolder holder;
			View view;
			if ( searchDatas.size() == 0 ) {
				view = inflater.inflate( R.layout.item_search_noresult, parent, false );
				holder = new ProItemViewHolder( view );
			} else {
				view = inflater.inflate( R.layout.item_home, parent, false );
				holder = new ProItemViewHolder( view );
			}
			return holder;
		}

		@Override
		public int getItemCount() {
			// An empty list still reports one item, so the no-result row is shown.
			return searchDatas.size() == 0 ? 1 : searchDatas.size();
		}

		public void bindViewHolder( final ProItemViewHolder holder, final int position ) {
			if ( searchDatas.size() != 0 ) {
				final TProSearchData data = searchDatas.get( position );
				if ( position == 0 ) {
					holder.topLine.setVisibility( View.GONE );
				} else {
					holder.topLine.setVisibility( View.VISIBLE );
				}
				// The tag holds the cover string from the last bind; unless it is that same string
				// object, the placeholder is set and the image is loaded again.
				if ( holder.picture.getTag() != data.getCoverImg() ) {
					holder.picture.setImageResource( R.drawable.default_pic_1080 );
					CoreFactory.getInstance().getImageLoader().displayImage( data.getCoverImg(), holder.picture );
				}

				holder.tag.setText( data.getServiceType() );
				holder.name.setText( data.getName() );
				holder.author.setText( data.getNick() );
				holder.type.setText( data.getType() );
				holder.size.setText( "" + data.getZarea() );
				// The cast drops the fraction, so a price of 199.9 is shown as 199.
				holder.price.setText( "" + ( int ) data.getServicePrice() );
				holder.picture.setClickable( true );
				// A new listener on each bind captures this row's position, so a recycled view
				// opens the project it now shows.
				holder.picture.setOnClickListener( new ItemClickListener( position ) );
				holder.picture.setTag( data.getCoverImg() );
			}
		}

		private class ItemClickListener implements View.OnClickListener {

			private final int position;

			public ItemClickListener( int position ) {
				this.position = position;
			}

			@Override
			public void onClick( View v ) {
				Intent intent = new Intent( mActivity, TProDetailActivity.class );
				// The clicked project's pid is passed to the detail screen as the pid extra.
				intent.putExtra( "pid", searchDatas.get( position ).getPid() );
				mActivity.startActivity( intent );
			}
		}

		class ProItemViewHolder extends RecyclerView.ViewHolder {

			ImageView picture;
			TextView tag;
			TextView name;
			TextView author;
			TextView type;
			TextView size;
			TextView price;
			View topLine;

			public ProItemViewHolder( View itemView ) {
				super( itemView );
				picture = ( ImageView ) itemView.findViewById( R.id.iv_home_picture );
				tag = ( TextView ) itemView.findViewById( R.id.tv_home_tag );
				name = ( TextView ) itemView.findViewById( R.id.tv_home_name );
				author = ( TextView ) itemView.findViewById( R.id.tv_home_author );
				type = ( TextView ) itemView.findViewById( R.id.tv_home_type );
				size = ( TextView ) itemView.findViewById( R.id.tv_home_size );
				price = ( TextView ) itemView.findViewById( R.id.tv_home_price );
				topLine = itemView.findViewById( R.id.view_homeitem_topline );
			}
		}

	}

}
