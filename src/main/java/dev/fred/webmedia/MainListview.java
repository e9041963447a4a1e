/*
 * Builds the main screen as an expandable list: a header grid of banner thumbnails, then groups
 * filled from the VideoCache top pages and top titles. onCreate reads the three data sets once,
 * inflates the header, fills the adapter, attaches the header and footer, and then expands the
 * first group. Each thumbnail comes from the image cache or, on a miss, from a BitmapLoaderThread
 * that is handed the target ImageView.
 */
package dev.fred.webmedia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import dev.fred.webmedia.model.Banner;
import dev.fred.webmedia.utils.VideoCache;

import java.util.List;
import java.util.Map;

public class MainListview extends Activity {
	private ExpandableListView mainList = null;
	private List channels;
	Map categoryMap;
	private List recommendations;
	private VideoCache dataManager = new VideoCache();
	Handler handler;
	
	MainExpandableAdapter channelListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.mainlistview);
		
		handler = new ListviewHandler(this);
		
		channels = dataManager.getBanners();
		categoryMap = dataManager.getTopPages();
		recommendations = dataManager.getTopTitles();
		
		View banners = LayoutInflater.from(this).inflate(R.layout.newbanner, null);
		
		if(banners != null) {
			// Each row holds two banners and there are at most 3 rows, so at most six show.
			// Integer division drops an odd last banner: 7 banners give 3 rows with 6 shown, 5
			// give 2 rows with 4 shown, and 1 gives 0 rows, which leaves the inflated table
			// untouched.
			int rows = channels.size()/2;
			if(rows != 0) {
				int loops;
				if(rows > 3)
					loops = 3;
				else
					loops = rows;
				
				TableLayout layout = (TableLayout)banners.findViewById(R.id.newbanner);
				layout.removeAllViews();
				for(int j = 0; j < loops; j++) {
					TableRow tblRow = new TableRow(this);
					for(int i = 0; i < 2; i++) {
						View item = LayoutInflater.from(this).inflate(R.layout.banneritem, null);
					
						// Index j*2+i walks the banners in order, row by row. The row count never
						// exceeds size/2, so the index stays inside the list.
						Banner banner = (Banner)channels.get(j*2+i);
				
						ImageView imgLayout_banneritem = (ImageView) item.findViewById(R.id.banneritem_img);
						TextView txtView_banneritem = (TextView) item.findViewById(R.id.banneritem_info);
						String url = banner.getImageUrl();
						Bitmap bitmap = dataManager.getCachedImage(url);
						if(bitmap != null) {
							imgLayout_banneritem.setImageBitmap(bitmap);
						} else {
							BitmapLoaderThread task = new BitmapLoaderThread(this, url, imgLayout_banneritem);
							task.start();
						}
						// The banner id is stored as the image's tag, and the title is set but
						// hidden, so each thumbnail shows only its picture.
						imgLayout_banneritem.setTag(banner.getId());
						txtView_banneritem.setText(banner.getTitle());
						txtView_banneritem.setVisibility(View.GONE);

						imgLayout_banneritem.setOnClickListener(new BannerClickListener(this));
						tblRow.addView(item);
					}
					layout.addView(tblRow);
				}
			}
		}
		
		
		View footer = LayoutInflater.from(getBaseContext()).inflate(R.layout.topfooter, null);
		
		channelListAdapter = new MainExpandableAdapter(this, getBaseContext());
		channelListAdapter.setData(categoryMap, recommendations);
		
		mainList = (ExpandableListView) findViewById(R.id.MainList);
		// Header and footer are added before setAdapter, which older Android versions require for
		// list headers and footers.
		if(banners != null)
			mainList.addHeaderView(banners);
		if(footer != null)
			mainList.addFooterView(footer);
        mainList.setGroupIndicator(null);
        
        mainList.setDividerHeight(0);
        mainList.setAdapter(channelListAdapter);
        // Only the first group is expanded, and only when the map has entries.
        if(categoryMap.size() > 0)
        	mainList.expandGroup(0);
        mainList.setOnChildClickListener(new ChildSelectListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Back is handed to the parent activity's onKeyDown and its result is returned. Other keys use
	 * the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If back pressed then pass the event to the parent.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return getParent().onKeyDown(keyCode, event);
		} else
			return super.onKeyDown(keyCode, event);
		
	}

}
