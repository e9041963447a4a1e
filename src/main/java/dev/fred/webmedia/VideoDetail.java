/*
 * Detail screen for one MediaItem passed in the intent extra "videoinfo". onCreate fills the text
 * fields and shows the cover image from VideoCache, or a placeholder while
 * VideoDetailImageLoadTask loads it. buildPageButtons fills a table with one button per play link
 * of the first play source. Each button's tag is its 1-based number as a string, and
 * TagClickListener handles the clicks. The rows are folded to maxPages unless expanded is true,
 * and the fold arrow with its FullscreenToggleListener is shown only when folding hides some
 * buttons.
 */
package dev.fred.webmedia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.model.PlayLink;
import dev.fred.webmedia.model.PlaySource;
import dev.fred.webmedia.utils.MediaHelper;
import dev.fred.webmedia.utils.VideoCache;

public class VideoDetail  extends Activity{
	private TableLayout gridLayout;
	private ImageView pageArrow;
	
	/**
	 * Buttons per row when links have no titles; this drops to 1 when the first link has a title.
	 */
	private int columnCount = 5;
	/**
	 * Counted in rows of buttons; the folded view shows at most this many.
	 */
	private int maxPages = 3;
	/**
	 * Link count of the first play source. It is set on the first buildPageButtons call that finds
	 * links and kept on later calls.
	 */
	private int total = 0;
	
	boolean expanded = false;
	
	MediaItem video;
	
	private VideoShareClickListener shareListener;
	private FullscreenToggleListener pageArrowListener;
	private TagClickListener pageButtonListener;
		
	private TextView titleView;
	private TextView descView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// 不显示标题栏
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.videodetail);
    	
    	// The rest of onCreate dereferences video straight away, so this extra must be present.
    	video = (MediaItem)getIntent().getSerializableExtra("videoinfo");
    	
    	shareListener = new VideoShareClickListener(this);
    	ImageView shareButton = (ImageView)this.findViewById(R.id.toolbarbuttonshare);
    	shareButton.setOnClickListener(shareListener);
    	
    	titleView = (TextView)this.findViewById(R.id.FieldTitle);
    	descView = (TextView)this.findViewById(R.id.FieldDesc);
    	
    	pageArrow = (ImageView)this.findViewById(R.id.fullscreenarrow);
    	gridLayout = (TableLayout)this.findViewById(R.id.GridLayout01tab2);
    	
    	pageArrowListener = new FullscreenToggleListener(this);
    	pageButtonListener = new TagClickListener(this);
    	
    	pageArrow.setOnClickListener(pageArrowListener);
    	
    	TextView textView = (TextView)this.findViewById(R.id.title);
    	textView.setText(video.getTitle());
    	
    	String str_siteName = this.getString(R.string.action_site_name);
		((TextView)this.findViewById(R.id.FieldSite)).setText(str_siteName + video.getSiteName()); 
		
		String str_showTime = this.getString(R.string.action_show_time);
		((TextView)this.findViewById(R.id.FieldUpdate)).setText(str_showTime + video.getPubDate());
		
		String str_playCount = this.getString(R.string.action_play_count);
		((TextView)this.findViewById(R.id.FieldCount)).setText(str_playCount + video.getPlayCount());
		
		String str_followCount = this.getString(R.string.action_follow_count);
		((TextView)this.findViewById(R.id.FieldFollow)).setText(str_followCount + video.getFollowCount());
		
		TextView styleTextView = (TextView)this.findViewById(R.id.VideoStyleName);
		styleTextView.setText(video.getType()); 
		
		TextView performerView = (TextView)this.findViewById(R.id.VideoPerformer);
		performerView.setText(video.getAct());
		
		String desc = video.getComment();
		// The description view gets the episode-count text only when the comment field is
		// non-empty.
		if(desc != null && !"".equals(desc)){
			descView.setText(MediaHelper.getEpisodeCountText(this, video));
		}
    	
    	// Builds the folded view first; this also sets total, which the visibility check below
    	// reads.
    	buildPageButtons(expanded);
    	
    	// The title, description and grid stay in their layout state when the first source has no
    	// links.
    	if(total > 0){
    		this.titleView.setVisibility(View.VISIBLE);
    		this.descView.setVisibility(View.VISIBLE);
    		this.gridLayout.setVisibility(View.VISIBLE);
    	}
    	
    	ImageView iv = (ImageView)this.findViewById(R.id.ImageView01tab2);
    	Bitmap b = VideoCache.getCachedImage(video.getImageUrl());
        if(b != null){
        	iv.setImageBitmap(b);
        }
        else{
        	iv.setImageResource(R.drawable.loadingvideo);
        	// The map holds at most one entry, the cover ImageView, and is passed to the load task
        	// only when it is non-empty.
        	Map<MediaItem, ImageView> assocs = new HashMap<MediaItem, ImageView>();
    		if(video != null){
    			assocs.put(video, iv);
    		}
        	if(!assocs.isEmpty()){
        		new VideoDetailImageLoadTask(this).execute(assocs);
            }
        }
    }
	
	// 构建页码按钮
    final boolean buildPageButtons(boolean expanded){
    	// 移除所有页码按钮
    	gridLayout.removeAllViews();
		// Stays false when there is no first source or it has no links; the grid is then left
		// empty.
		boolean needFullScreen = false;
		List<PlaySource> playSources  = video.getSources();
		if(playSources != null && playSources.size() > 0 && playSources.get(0) != null){
			List<PlayLink> links = playSources.get(0).getLinks();
			if(links != null && links.size() > 0){
				// total is counted only once, so a later call keeps the first count even if the
				// link list changed.
				if(total == 0){
					total = links.size();
				} 
				
				int ccount = columnCount;
	    		// Only the first link's title decides the layout. The variable is reused below for
	    		// each button's own title.
	    		String title = links.get(0).getTitle();
	    		if (title != null && !"".equals(title)) {
	    			// 有标题时每行只显示一个按钮
	    			ccount = 1;
	    		} 
	    		
	    		// This is integer ceiling division. For example, 23 links with 5 columns give (23
	    		// + 4) / 5 = 5 rows.
	    		int rows = (total + ccount - 1) / ccount;
	    		// Folded, the 23-link example is cut to 3 rows, so 15 buttons are shown.
	    		if(!expanded && rows > this.maxPages){
	    			rows = maxPages;
	    		}
	    		for (int j = 0; j < rows; j++) {
	    			int cols = 0;
	    			int base = j * ccount;
	    			// Only the last row can be short. With 23 links unfolded, row 4 starts at 20
	    			// and gets 3 buttons. When folded, the last shown row starts at 10, and 13 is
	    			// capped to 5.
	    			if(j == rows - 1){
	    				cols = total - base;
	    				if(cols > ccount){
	    					cols = ccount;
	    				}
	    			}
	    			else{
	    				cols = ccount;
	    			}
	    			
					TableRow row = new TableRow(this);
					for (int k = 0; k < cols; k++) {
						Button button = new Button(this);
						// The tag is the 1-based link number, so TagClickListener can find the
						// link; the text may show a title instead.
						String buttonTag = Integer.toString((base + k + 1));
						title = links.get(base + k).getTitle();
						if (ccount == 1) {
							button.setTextSize(18.0f);
							button.setSingleLine();
							button.setGravity(Gravity.LEFT);
							if (title != null && !"".equals(title)) {
								// 限制标题宽度
								if (title.length() > 16) {
									title = title.substring(0, 16) + "...";
								}
								button.setText(title);
							}
							else{
								button.setText(buttonTag);
							}
							button.setBackgroundResource(R.drawable.button_pagelong);
						} else {
							button.setText(buttonTag);
							button.setBackgroundResource(R.drawable.button_pageshort);
						}
						button.setTextColor(Color.WHITE);
						button.setTag(buttonTag);
						button.setOnClickListener(pageButtonListener);
						row.addView(button);
					}
					gridLayout.addView(row);
				}
				// This is true when every link got a button: 25 >= 23 when unfolded, but 15 >= 23
				// is false when folded.
				needFullScreen = (rows * ccount) >= total;
	    		// The arrow is hidden when all links fit in maxPages rows, which means at most 15
	    		// untitled or 3 titled links.
	    		if(total <= ccount * maxPages){
	    			pageArrow.setVisibility(View.GONE);
	    		}
	    		else{
	    			if(expanded){
	    				pageArrow.setImageResource(R.drawable.fullscreen_show);
	    			}
	    			else{
	    				pageArrow.setImageResource(R.drawable.fullscreen_fold);
	    			}
	    			pageArrow.setVisibility(View.VISIBLE);
	    		}
			}
		}
		return needFullScreen;
    }
}
