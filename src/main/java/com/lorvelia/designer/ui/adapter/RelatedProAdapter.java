/*
 * Lists related items from a TRelatedPro list, showing each one's cover, name, author, type and
 * price. Rows are reused through a holder kept in the view tag.
 */
package com.lorvelia.designer.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.design.netsdk.entity.TRelatedPro;
import com.lorvelia.designer.R;
import com.lorvelia.designer.image.CoreFactory;

import java.util.List;

public class RelatedProAdapter extends BaseAdapter{

	private Activity activity;
	private List<TRelatedPro> proList;
	
	public RelatedProAdapter(Activity activity,List<TRelatedPro> proList){
		this.activity = activity;
		this.proList = proList;
	}
	
	@Override
	public int getCount() {
		// An empty list shows no rows; there is no placeholder row like the one in
		// OrderHomeAdapter.
		return proList.size();
	}

	@Override
	public Object getItem(int i) {
		return proList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		RelatedProHolder holder;
		// Only a null view causes inflation. Every view this adapter returns carries a holder tag,
		// so a recycled view can be cast directly.
		if(view==null){
			holder = new RelatedProHolder();
			view = View.inflate(activity, R.layout.item_prodetail_footer_gv, null);
			holder.image = (ImageView) view.findViewById(R.id.iv_prodetail_footer_item);
			holder.nameText = (TextView) view.findViewById(R.id.tv_prodetail_footer_name);
			holder.authorText = (TextView) view.findViewById(R.id.tv_prodetail_footer_author);
			holder.typeText = (TextView) view.findViewById(R.id.tv_prodetail_footer_type);
			holder.priceText = (TextView) view.findViewById(R.id.tv_prodetail_footer_price);
			view.setTag(holder);
		}else{
			holder = (RelatedProHolder) view.getTag();
		}
		TRelatedPro pro = proList.get(i);
		// The cover loads asynchronously through the shared image loader into the reused image
		// view.
		CoreFactory.getInstance().getImageLoader().displayImage(pro.getCoverImg(), holder.image);
		holder.nameText.setText(pro.getName());
		holder.authorText.setText(pro.getNick());
		holder.typeText.setText(pro.getServiceType());
		// Appending an empty string turns the price value into text before it is shown.
		holder.priceText.setText(pro.getServicePrice()+"");
		return view;
	}
	
	class RelatedProHolder{
		ImageView image;
		TextView nameText;
		TextView typeText;
		TextView authorText;
		TextView priceText;
	}

}
