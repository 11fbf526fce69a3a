/*
 * Shows a two-pane knowledge library: a list of top-level categories on the left and a grid of
 * their subcategories on the right. initViewsAndEvents binds empty lists to both adapters, then
 * requests the left list; when it arrives, a row is preselected from the user mode and the grid is
 * loaded for that row. Tapping a left row changes currentCatId and reloads the grid, and tapping a
 * grid cell opens HomeKnowLedgeListActivity with that cell's catId. Both lists are replaced by
 * each response, so the click handlers index into the latest data.
 */
package com.evvedex.mlfy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.KnowLedgeBase;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.framework.base.BaseViewAdapter;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

public class HomeKnowLedgeActivity extends BaseActivity {
	@Bind(R.id.listView)
	ListView listView;
	@Bind(R.id.gridView)
	GridView gridView;
	
	/**
	 * Reassigned from each response; the click handlers read positions from these fields.
	 */
	List<KnowLedgeBase> left_list;
	List<KnowLedgeBase> right_list;
	
	KnowParentAdapter adapter;
	KnowChildAdapter childAdapter;
	
	/**
	 * Empty until a category is chosen, so the first getKnowLedgeBaseInfoLeft call sends an empty
	 * catId.
	 */
	private String currentCatId = "";
	
	@Override
	protected void getBundleExtras(Bundle extras) {
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_home_knowledge;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(HomeKnowLedgeActivity.this, HomeKnowLedgeListActivity.class);
			Bundle bundle = new Bundle();
			// The next screen receives the subcategory id as a string extra named catId.
			bundle.putString("catId", right_list.get(position).getCatId() + "");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	@Override
	protected void initViewsAndEvents() {
		left_list = new ArrayList<KnowLedgeBase>();
		right_list = new ArrayList<KnowLedgeBase>();

		adapter = new KnowParentAdapter(HomeKnowLedgeActivity.this, R.layout.item_layout_knowledge_1, left_list);
		listView.setAdapter(adapter);
		// Row 0 is marked before any data arrives, so the first row shows as selected until the
		// mode-based choice replaces it.
		adapter.setSelectedPosition(0);
		gridView.setOnItemClickListener(onItemClickListener);

		childAdapter = new KnowChildAdapter(HomeKnowLedgeActivity.this, R.layout.item_layout_knowledge_2, right_list);
		gridView.setAdapter(childAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentCatId = String.valueOf(left_list.get(position).getCatId());
				adapter.setSelectedPosition(position);
				getKnowLedgeBaseInfoRight();
			}
		});
		getKnowLedgeBaseInfoLeft();

	}

	@Override
	protected String setTitle() {
		return "知识库";
	}
	

	
	private void getKnowLedgeBaseInfoLeft() {
		String[][] params = { { "catId", currentCatId } };
		BaseClient.post(Global.view_categoryBook, params, new BaseClient.StringHandler() {

			@Override
			public void OnSuccess(String str) {
				left_list = J.getListEntity(str, KnowLedgeBase.class);
				adapter.resetData(left_list);
				// The mode switch reaches position 2, so it runs only when at least three
				// categories came back; with fewer, no grid request is made and the grid stays
				// empty. An unlisted mode keeps the current highlight and catId but still reloads
				// the grid.
				if (left_list.size() > 2) {
					switch (UserManager.getInstance().getUserMode()) {
					case UserManager.USER_MODE_NORMAL:
						adapter.setSelectedPosition(0);
						currentCatId = String.valueOf(left_list.get(0).getCatId());
						break;
					case UserManager.USER_MODE_PREGNANT:
						adapter.setSelectedPosition(1);
						currentCatId =  String.valueOf(left_list.get(1).getCatId());
						break;
					case UserManager.USER_MODE_BABY_BIRTH:
						adapter.setSelectedPosition(2);
						currentCatId = String.valueOf(left_list.get(2).getCatId());
						break;
					default:
						break;
				   }
				   getKnowLedgeBaseInfoRight();
				}
			}

			@Override
			public void OnFailure(int statusCode, String responseBody,
					Throwable error) {
				com.evvedex.mlfy.utils.T.show("查询知识库信息失败");
			}
		});
	}
	
	private void getKnowLedgeBaseInfoRight() {
		String[][] params = { { "catId", currentCatId } };
		BaseClient.post(Global.view_category, params, new BaseClient.StringHandler() {

			@Override
			public void OnSuccess(String str) {
				// Each response fully replaces the grid contents; a failure leaves the previous
				// grid in place.
				right_list = J.getListEntity(str, KnowLedgeBase.class);
				childAdapter.resetData(right_list);
			}

			@Override
			public void OnFailure(int statusCode, String responseBody,
					Throwable error) {
				com.evvedex.mlfy.utils.T.show("查询知识库信息失败");
			}
		});
	}
	
	
	/**
	 * Grid adapter; each cell shows only the category name.
	 */
	class KnowChildAdapter extends BaseViewAdapter<KnowLedgeBase> {
		public KnowChildAdapter(Context context, int viewId,
				List<KnowLedgeBase> right_list) {
			super(context, viewId, right_list);
		}

		@Override
		public AbsViewHolder getViewHolder(View convertView) {
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
			viewHolder.ll_background = convertView.findViewById(R.id.ll_background);
			return viewHolder;
		}

		@Override
		protected void initListItemView(int position, AbsViewHolder absViewHolder,ViewGroup parent, KnowLedgeBase item) {
			ViewHolder viewHolder = (ViewHolder) absViewHolder;
			viewHolder.tv_name.setText(item.getCatName());
		}

		class ViewHolder extends AbsViewHolder {
			TextView tv_name;
			LinearLayout ll_background;
		}
	}

	/**
	 * Left list adapter; it marks one row as selected using the position stored in the base
	 * adapter.
	 */
	class KnowParentAdapter extends BaseViewAdapter<KnowLedgeBase> {
		public KnowParentAdapter(Context context, int viewId, List<KnowLedgeBase> left_list) {
			super(context, viewId, left_list);
		}

		@Override
		public AbsViewHolder getViewHolder(View convertView) {
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.ll_background = convertView.findViewById(R.id.ll_background);
			viewHolder.tv_left = convertView.findViewById(R.id.tv_left);
			
			return viewHolder;
		}

		@Override
		protected void initListItemView(final int position,
				AbsViewHolder absViewHolder, ViewGroup parent,
				KnowLedgeBase item) {

			final ViewHolder viewHolder = (ViewHolder) absViewHolder;
			viewHolder.tv_left.setText(item.getCatName());

			// The selected row is white and the rest whitesmoke; getSelectedPosition returns
			// whatever the click handler or the mode switch last passed to setSelectedPosition.
			if (getSelectedPosition() == position) {
				viewHolder.ll_background.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else {
				viewHolder.ll_background.setBackgroundColor(context.getResources().getColor(R.color.whitesmoke));
			}
		}
		
		class ViewHolder extends AbsViewHolder {
			LinearLayout ll_background;
			TextView tv_left;
		}
	}
	
	
}
