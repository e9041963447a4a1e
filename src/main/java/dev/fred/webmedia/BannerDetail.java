/*
 * Shows the items of one banner picked by id. onCreate finds that banner in the VideoCache banner
 * list, then either fills the adapter and shows the list or hides the list behind the empty-result
 * text. The id is kept in a static field, so a later launch without an id reopens the same banner.
 */
package dev.fred.webmedia;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import dev.fred.webmedia.model.Banner;
import dev.fred.webmedia.utils.MediaHelper;
import dev.fred.webmedia.utils.VideoCache;

import java.util.List;

public class BannerDetail extends Activity {
	private TextView emptyView;
	private VideoCache dataManager = new VideoCache();
	private List banners = null;
	BannerListAdapter adapter;
	private ListView listView;
	private static String lastBannerId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.bannerdetail);
		
		emptyView = (TextView)findViewById(R.id.searchresult_noresult);
		
		adapter = new BannerListAdapter(this, this);
		listView = (ListView)this.findViewById(R.id.bannerdetail_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BannerItemClickListener(this));
		
		List<Banner> chls = dataManager.getBanners();
		String id = this.getIntent().getStringExtra("1");
		
		// A null extra falls back to the id from an earlier launch, and a present one replaces the
		// stored id.
		if(id == null)
			id = lastBannerId;
		else
			lastBannerId = id;
		
		// The first banner whose id matches wins. With no match, banners stays null and the empty
		// view is shown.
		for (int i = 0; i < chls.size(); i++) {
			Banner chl = chls.get(i);
			if(chl.getId().equals(id)) {
				banners = chl.getItems();
				break;
			}
		}
		
		if (banners != null && banners.size() > 0) {
			emptyView.setVisibility(View.GONE);
			adapter.addItems(banners);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Back is consumed on both press and release, and only the release calls resumeLast with the
	 * parent activity. All other keys take the default dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent event){
		//处理按下返回键事件
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(event.getAction() == KeyEvent.ACTION_UP){
				MediaHelper.resumeLast(this.getParent()); 
			}   
		}else{
			return super.dispatchKeyEvent(event);
		}  
		return true;
	}
}
