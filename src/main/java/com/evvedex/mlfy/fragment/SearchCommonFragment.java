/*
 * Shows one kind of search result in a pull-to-refresh list; the kind is the type number passed to
 * newInstance. A keyword set from outside, a refresh and a load-more all call view_search, which
 * sends the keyword, page and type to the server and fills the adapter from the reply. The pageNo
 * counter is shared by these three paths and is compared with the page the reply reports, so a
 * stale reply leaves the list unchanged. isVisible follows the visibility callbacks.
 */
package com.evvedex.mlfy.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.SearchAdapter;
import com.evvedex.mlfy.base.BaseLazyFragment;
import com.evvedex.mlfy.bean.SearchBean;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

public class SearchCommonFragment extends BaseLazyFragment implements XListView.IXListViewListener {

    @Bind(R.id.listview)
    XListView listview;
    @Bind(R.id.ll_no_data)
    View emptyView;

    SearchAdapter adapter;
    SearchBean searchBean;
    /**
     * Result kind sent with every request and handed to the adapter. It is read from the arguments
     * in initViewsAndEvents, so it stays 0 until then.
     */
    int type = 0;
    /**
     * Last keyword given to setKeyWord; refresh and load-more search with it again.
     */
    public String currentKey = "";
    public boolean isVisible = false;


    public static SearchCommonFragment newInstance(int type) {
        SearchCommonFragment fragment = new SearchCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onFirstUserVisible() {
        isVisible = true;
    }

    public void setKeyWord(String key) {
        this.currentKey = key;
        // An empty key is stored but not searched, so a later refresh sends an empty keyword.
        // pageNo is not reset here, so the request asks for the page the counter holds.
        if (!CommonUtils.isEmpty(key)) {
            view_search(key, false);
        }
    }

    @Override
    protected void onUserVisible() {
        isVisible = true;
    }

    @Override
    protected void onUserInvisible() {
        isVisible = false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The arguments bundle exists only when the fragment was made through newInstance.
        type = this.getArguments().getInt("type");
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(false);
        adapter = new SearchAdapter(getActivity(), type);
        listview.setAdapter(adapter);
        listview.setEmptyView(emptyView);
    }

    private void view_search(String key, final boolean isLoadMore) {
        String[][] params = {{"keyword", key}, {"pageNo", pageNo + ""}, {"type", String.valueOf(type)}};
        BaseClient.get(Global.view_search, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log("搜索结果:" + response);
                // The reply can arrive after onDestroyView has unbound the list; it is dropped then.
                if (listview == null) {
                    return;
                }
                searchBean = J.getEntity(response, SearchBean.class);
                int resPage = J.getCurrentPage(response);
                // Example: load-more moves pageNo from 1 to 2, then a refresh sets it back to 1.
                // The late page-2 reply no longer matches and is dropped, and only the spinners
                // are stopped.
                if (resPage == pageNo) {
                    if (isLoadMore) {
                        adapter.addData(searchBean.getVo_list());
                        listview.stopLoadMore();
                    } else {
                        adapter.setData(searchBean.getVo_list());
                        listview.stopRefresh();
                    }
                } else {
                    listview.stopRefresh();
                    listview.stopLoadMore();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                // The message is shown even when the view is gone, because it comes before the
                // null check.
                T.show("搜索数据失败");
                if (listview == null) {
                    return;
                }
                if (isLoadMore) {
                    pageNo--;
                    listview.stopLoadMore();
                } else {
                    listview.stopRefresh();
                }
            }
        });
    }

    /**
     * Starts at 1. onRefresh resets it, onLoadMore raises it, and it is sent as the pageNo
     * parameter.
     */
    int pageNo = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_common_fragment;
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        view_search(currentKey, false);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the reply must report this new page to be
        // appended; a failed request takes it back.
        pageNo++;
        view_search(currentKey, true);
    }
}
