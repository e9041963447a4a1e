/*
 * Static helper shared by the app's screens: it swaps pages inside the host activity's content
 * area, launches playback, keeps the play history and toggles title bar buttons. init must run
 * first to set the storage base path and screen metrics. setHost must run before openPage, and
 * loadHistory before any other history call, because those methods read historyList directly.
 * openPage records each page as a slash-joined tag and title path in currentTag and currentParam,
 * and resumeLast trims those paths by one level to go back. Each history change is written
 * straight back to the XML file that loadHistory reads.
 */
package dev.fred.webmedia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.fred.webmedia.BannerDetail;
import dev.fred.webmedia.MainListview;
import dev.fred.webmedia.PlayView;
import dev.fred.webmedia.R;
import dev.fred.webmedia.VideoDetail;
import dev.fred.webmedia.WebmediaActivity;
import dev.fred.webmedia.channel.Channel;
import dev.fred.webmedia.channel.ChannelDetail;
import dev.fred.webmedia.log.Logger;
import dev.fred.webmedia.model.HistoryEntry;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.model.PlayLink;
import dev.fred.webmedia.model.PlaySource;
import dev.fred.webmedia.others.Others;
import dev.fred.webmedia.playhistory.Playhistory;
import dev.fred.webmedia.search.Search;
import dev.fred.webmedia.search.SearchResult;
import dev.fred.webmedia.tracking.AppTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MediaHelper {
	private static final String TAG = MediaHelper.class.getSimpleName();
	/**
	 * Set by init to the external storage root with a trailing slash; both resolvePath overloads
	 * simply prefix it.
	 */
	private static String basePath;
	private static String historyFileName = "playhistory.xml";
	/**
	 * Holds history entries oldest first, in the order they were appended; null until loadHistory
	 * runs, which always leaves it non-null.
	 */
	private static List historyList = null;
	private static WebmediaActivity webmediaActivity = null;
	public static Search search = null;
	private static LinearLayout playerContainer = null;	
	/**
	 * Slash-separated page path, for example channel/channeldetail/videodetail; resumeLast drops
	 * its last segment and reopens the one before it.
	 */
	private static String currentTag = null;
	/**
	 * Slash-separated title resource ids that match currentTag level by level; resumeLast parses
	 * the second-last id as the title of the page it reopens.
	 */
	private static String currentParam = null;
	private static DisplayMetrics displayMetrics = null;
	
	public static void init(Activity host) {
		// Every path from resolvePath starts with this prefix, so init has to run before any
		// history load or save.
		basePath = Environment.getExternalStorageDirectory() + "/";
		displayMetrics = new DisplayMetrics();
		// Fills the metrics that getScreenWidth later reads.
		host.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        String shoujiduoduo = resolvePath("shoujiduoduo");
        File file = new File(shoujiduoduo);
        // Only the top folder is created here; mkdir returns false without throwing if it already
        // exists.
        file.mkdir();
	}
	
	public static int getScreenWidth() {
		return displayMetrics.widthPixels;
	}
	
	public static String resolvePath(String dir, String file) {
		return basePath + dir + file;
	}
	
	public static String resolvePath(String uri) {
		return basePath + uri;
	}
	
	public static void setHost(WebmediaActivity host, LinearLayout content) {
		webmediaActivity = host;
		playerContainer = content;
	}
	
	public static WebmediaActivity getWebmediaActivity() {
		return webmediaActivity;
	}
	
	/**
	 * Does nothing if uri is null, setHost has not run, or uri matches no known page. A modeId of
	 * 0 takes the title from the selected bottom tab; any other value is used as a string resource
	 * id.
	 */
	public static void openPage(String uri, int modeId, String param, MediaItem item) {
    	if (uri == null || webmediaActivity == null || playerContainer == null) return;
    	
    	TextView titlebar = (TextView) webmediaActivity.findViewById(R.id.titlebar_text);  //标签名称
    	//设置标题的字符串
    	if (modeId == 0) {
    		switch(webmediaActivity.getCurrentMode()) {
    		case R.id.main_button1: titlebar.setText(R.string.title_mainlistview); break;
    		case R.id.main_button2: titlebar.setText(R.string.title_channel); break;
    		case R.id.main_button3: titlebar.setText(R.string.title_search); break;
    		case R.id.main_button4: titlebar.setText(R.string.title_playhistory); break;
    		case R.id.main_button5: titlebar.setText(R.string.title_others); break;
    		}
    	} else {
    		titlebar.setText(modeId);
    	}
    	// The old page view is removed before the new one is added, so the container holds one
    	// page at a time.
    	playerContainer.removeAllViews();
    	Intent intent = null;
    	// The checks run in order and test prefixes, so channeldetail and searchresult must come
    	// before channel and search. videodetail is tested first, by suffix, because its uri
    	// begins with the parent page's name.
    	String clsName = uri.toLowerCase();
    	if (clsName.endsWith("videodetail")) {
    		setHistoryMode(false);
    		setButtonMode(true);
    		// currentParam is read before setCurrentPage replaces it, so the detail page extends
    		// the previous path: a previous title path 100/200 with modeId 300 becomes
    		// 100/200/300, and the dotted uri becomes the slash-separated tag.
    		setCurrentPage(clsName.replace('.', '/'), currentParam + "/" + modeId);
    		intent = new Intent(webmediaActivity, VideoDetail.class);
    	} else if (clsName.startsWith("channeldetail")) {
    		setButtonMode(true);
    		setCurrentPage("Channel/ChannelDetail", R.string.title_channel + "/" + modeId);
    		intent = new Intent(webmediaActivity, ChannelDetail.class);
    	} else if (clsName.startsWith("searchresult")) {
    		setButtonMode(true);
    		setCurrentPage("Search/SearchResult", R.string.title_search + "/" + modeId);
    		intent = new Intent(webmediaActivity, SearchResult.class);
    	} else if (clsName.startsWith("mainlistview")) {
    		setButtonMode(false);
    		setCurrentPage("MainListview", R.string.title_mainlistview + "");
    		intent = new Intent(webmediaActivity, MainListview.class);
    	} else if (clsName.startsWith("channel")) {
    		setButtonMode(false);
    		setCurrentPage("Channel", R.string.title_channel + "");
    		intent = new Intent(webmediaActivity, Channel.class);
    	} else if (clsName.startsWith("search")) {
    		setButtonMode(false);
    		setCurrentPage("Search", R.string.title_search + "");
    		intent = new Intent(webmediaActivity, Search.class);
    	} else if (clsName.startsWith("playhistory")) {
    		setButtonMode(false);
    		setHistoryMode(true);
    		setCurrentPage("Playhistory", R.string.title_playhistory + "");
    		intent = new Intent(webmediaActivity, Playhistory.class);
    	} else if (clsName.startsWith("others")) {
    		setButtonMode(false);
    		setCurrentPage("Others", R.string.title_others + "");
    		intent = new Intent(webmediaActivity, Others.class);
    	} else if (clsName.startsWith("bannerdetail")) {
    		setButtonMode(true);
    		setCurrentPage("MainListview/BannerDetail", R.string.title_mainlistview + "/" + R.string.title_mainlistview);
    		intent = new Intent(webmediaActivity, BannerDetail.class);
    	} else {
    		return;
    	}
    	
    	// Read after setCurrentPage, so the id given to LocalActivityManager is the tag of the
    	// page being opened.
    	String tag = currentTag;
        if (param != null) {
        	intent.putExtra("1", param);
        }
        if (item != null) {
        	intent.putExtra("videoinfo", item);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LocalActivityManager lam = webmediaActivity.getLocalActivityManager();
        Window wind = lam.startActivity(tag, intent);
        
        // The started activity's decor view is what appears inside playerContainer.
        View playerView = wind.getDecorView();
        playerContainer.addView(playerView);
	}
	
    public static void setCurrentPage(String tag, String title) {
    	currentTag = tag;
    	currentParam = title;
    }
    
    public static String getCurrentTag() {
    	return currentTag;
    }

    /**
     * Goes back one level. Tag channel/channeldetail with title path 100/200 gives lastTag channel
     * and title 100, so openPage(channel, 100) runs. Tag channel/channeldetail/videodetail gives
     * lastTag channeldetail. A tag with no slash marks a top-level page, so the exit dialog is
     * shown instead.
     */
    public static void resumeLast(Activity activity) {
        int endIndex = currentTag.lastIndexOf('/');
        if (endIndex > 0) {
        	String lastTag = currentTag.substring(0, endIndex);
    	    endIndex = lastTag.lastIndexOf("/");
            if (endIndex > 0) {
            	lastTag = lastTag.substring(endIndex + 1);
            }

            //currentParam由"/"分隔的标题id组成，取倒数第二段
            String title = null;
            endIndex = currentParam.lastIndexOf("/");
            if (endIndex > 0) {
            	title = currentParam.substring(0, endIndex);
            	endIndex = title.lastIndexOf("/");
                if (endIndex > 0) {
                	title = title.substring(endIndex + 1);
                }            	
            }
            // Pending log output is flushed before the previous page is opened.
            Logger.flush();
        	openPage(lastTag, Integer.parseInt(title), null, null);       	
        } else {
        	new ExitConfirmDialog(activity);
        }
    }
	
	/**
	 * Builds the uri from the caller's class name, keeping it from index 18 on and appending
	 * .VideoDetail. openPage then matches it by its videodetail suffix and records the parent's
	 * name in the tag for resumeLast. A null parent is ignored.
	 */
	public static void openVideoDetail(Activity parent, MediaItem item) {
    	if (parent != null) {
    		String className = parent.getClass().getName();
    		String videodetailClassName = className.substring(18) + ".VideoDetail";
    	    MediaHelper.openPage(videodetailClassName, R.string.title_videodetail, null, item);
    	}
	}
	
	/**
	 * Plays only the first source. linkOrder counts from 1: with three links, 2 picks index 1,
	 * while null or 5 falls back to the first link. The chosen link's uri is appended to the
	 * source's base link; with no links the base link alone is used.
	 */
	public static void play(Context host, MediaItem item, String linkOrder) {
		Intent intent = new Intent(host, PlayView.class);
        
		PlaySource playSource = item.getSources().get(0);
		String url = playSource.getBaseLink();
		List links = playSource.getLinks();
		
		if (links != null && links.size() > 0) {
			if (linkOrder == null || Integer.parseInt(linkOrder) > links.size()) {
				PlayLink pl = (PlayLink) links.get(0);
				if (pl != null) {
					url += pl.getUri();
				}
			} else {
				PlayLink pl = (PlayLink) links.get(Integer.parseInt(linkOrder) - 1);
				if (pl != null) {
					url += pl.getUri();
				}
			}
		}
		
	    // Extra keys 1 and 2 carry the built url and the item to PlayView.
	    intent.putExtra("1", url);
	    intent.putExtra("2", item);
        host.startActivity(intent);
  	    // The play is logged only after the activity starts, with the first source's name and a
  	    // from->to range.
  	    AppTracker.getInstance().logPlay(item.getTitle(), 
  	    	    		item.getSources().get(0).getSource(), 
  	    	    		item.getFrom() + "->" + item.getTo());
	}

	/**
	 * Creates a task bound to the adapter and passes it the map as its only argument.
	 */
	public static void loadMovieList(Map maps, BaseAdapter adapter) {
		ImageLoadTask task = new AdapterImageLoadTask();
		task.setAdapter(adapter);
		task.execute(maps);
	}

	/**
	 * Reads the movie elements under the first item element of the history file and tags each
	 * parsed item playhistory. A missing file or any failure while parsing leaves an empty list:
	 * the early return skips the fallback only on success.
	 */
	public static void loadHistory() {
		String fileName = MediaHelper.resolvePath("shoujiduoduo/video/", historyFileName);
		File file = new File(fileName);
		
		if (file.exists()) {
			try {
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
				Element element = doc.getDocumentElement();
				//取第一个item节点
		    	Node item = element.getElementsByTagName("item").item(0);
		    	//数据保存在movie节点中，getElementsByTagName拿到movie节点的列表
		    	Element movieElement = (Element) item;
		    	NodeList movies = movieElement.getElementsByTagName("movie");
		    	
		    	VideoXmlParser parser = new VideoXmlParser();
		    	//解析播放历史的时候把每个条目的tag设置为playhistory
		    	historyList = parser.parseWatchRecords(movies);
		    	for (Iterator i = historyList.iterator(); i.hasNext(); ) {
		    		HistoryEntry entry = (HistoryEntry) i.next();
		    		MediaItem mediaItem = entry.getMediaItem();
		    		mediaItem.setTag("playhistory");
		    	}
		    	return;
			} catch (Exception e) {
		    	System.out.println(e.getMessage());
		    }
		}
		historyList = new ArrayList();
	}
	
	/**
	 * Returns a reversed copy, newest first, because addHistory appends. Changing the returned
	 * list does not touch historyList.
	 */
	public static List getHistory() {
		List retval = new ArrayList();
		
		for (int i = historyList.size() - 1; i >= 0; i --) {
			retval.add(historyList.get(i));
		}
		
		return retval;
	}
	
	/**
	 * Appends key, escaped value and tail only when value has non-blank text; a null or blank
	 * value leaves the attribute out entirely. Example: key title=", value A&B and tail " give
	 * title="A&amp;B".
	 */
	private static void appendAttribute(StringBuffer buffer, String key, String value, String tail) {
		boolean b = (value == null || "".equals(value.trim()));
		if (b == false) {
			// Escaped as attribute text, so a title, link or comment with & < or " reads back as
			// written.
			buffer.append(key).append(value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append(tail);
		}
	}

	/**
	 * An item counts as already present when its first source's base link plus first link uri
	 * equals that of an entry; base b with uri u compares as bu. A present item is neither added
	 * again nor moved. A new item is appended as not completed with an empty time, which
	 * saveHistory leaves out.
	 */
	public static void addHistory(MediaItem item) {
		
		boolean isInHistory = false;
		for (Iterator i = historyList.iterator(); i.hasNext(); ) {
			HistoryEntry entry = (HistoryEntry) i.next();
			PlaySource o = entry.getMediaItem().getSources().get(0);
			PlaySource n = item.getSources().get(0);
			
			String oLink = o.getBaseLink();
			String nLink = n.getBaseLink();
			
			List oLinks = o.getLinks();
			List nLinks = n.getLinks();

			if (oLinks != null && oLinks.size() > 0) {
				oLink += ((PlayLink) oLinks.get(0)).getUri();
			}

			if (nLinks != null && nLinks.size() > 0) {
				nLink += ((PlayLink) nLinks.get(0)).getUri();
			}
			
			if (oLink.equals(nLink)) {
				isInHistory = true;
				break;
			}
		}

		if (isInHistory == false) {
			HistoryEntry entry = new HistoryEntry();
			entry.setCompleted("false");
			entry.setCurrentTime("");
			entry.setMediaItem(item);
			historyList.add(entry);
			
			saveHistory();
		}
	}

	/**
	 * Matches on the first source's base link only, unlike addHistory, which also appends the
	 * first link uri. Only the first match is removed. The loop breaks right after the remove, so
	 * the iterator is not advanced over the changed list.
	 */
	public static void removeHistory(MediaItem item) {
		for (Iterator i = historyList.iterator(); i.hasNext(); ) {
			HistoryEntry entry = (HistoryEntry) i.next();
			PlaySource o = entry.getMediaItem().getSources().get(0);
			PlaySource n = item.getSources().get(0);
			
			if (o.getBaseLink().equals(n.getBaseLink())) {
				historyList.remove(entry);
				saveHistory();
				break;
			}
		}
	}

	/**
	 * The file is written only if something was removed, so clearing an empty history leaves the
	 * file alone.
	 */
	public static void clearHistory() {
		int size = historyList.size();
		historyList.clear();
		if (size > 0) {
			saveHistory();
		}
	}

	/**
	 * Rewrites the whole file on each change, in the layout loadHistory reads. Attribute values are
	 * escaped. Failures are printed and the history in memory is
	 * kept.
	 */
	private static void saveHistory() {
		FileOutputStream fos = null;
        try {
        	File file = new File(resolvePath("shoujiduoduo/video/", historyFileName));
        	// createNewFile makes the file if it is absent; FileOutputStream then truncates it, so
        	// the buffer below replaces the whole content.
        	file.createNewFile();
            fos = new FileOutputStream(file); 

            StringBuffer strbuf = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
            strbuf.append("<content>\r\n");
            //播放历史写在id为1、title为playhistory的item节点下
            strbuf.append("\t<item id=\"1\" title=\"playhistory\">\r\n");
            // One movie element per entry, oldest first, which is the order loadHistory restores.
            for (Iterator i = historyList.iterator(); i.hasNext(); ) {
            	HistoryEntry he = (HistoryEntry) i.next();
            	strbuf.append("\t\t<movie");
            	
            	MediaItem m = he.getMediaItem();
            	appendAttribute(strbuf, " currenttime=\"", he.getCurrentTime(), "\"");
            	appendAttribute(strbuf, " completed=\"", he.getCompleted(), "\"");
            	appendAttribute(strbuf, " title=\"", m.getTitle(), "\"");
            	appendAttribute(strbuf, " dir=\"", m.getDir(), "\"");
            	appendAttribute(strbuf, " act=\"", m.getAct(), "\"");
            	appendAttribute(strbuf, " imagelink=\"", m.getImageUrl(), "\"");
            	appendAttribute(strbuf, " pubdate=\"", m.getPubDate(), "\"");
            	appendAttribute(strbuf, " duration=\"", m.getDuration(), "\"");
            	appendAttribute(strbuf, " category=\"", m.getCategory(), "\"");
            	appendAttribute(strbuf, " area=\"", m.getArea(), "\"");
            	appendAttribute(strbuf, " total=\"", m.getTotal(), "\"");
            	appendAttribute(strbuf, " quality=\"", m.getQuality(), "\"");
            	appendAttribute(strbuf, " tag=\"", m.getTag(), "\"");
            	appendAttribute(strbuf, " type=\"", m.getType(), "\"");
            	appendAttribute(strbuf, " score=\"", m.getRating(), "\"");
            	appendAttribute(strbuf, " lang=\"", m.getLang(), "\"");
            	appendAttribute(strbuf, " comment=\"", m.getComment(), "\"");
            	appendAttribute(strbuf, " label=\"", m.getLabel(), "\"");
            	appendAttribute(strbuf, " playcount=\"", m.getPlayCount(), "\"");
            	appendAttribute(strbuf, " followcount=\"", m.getFollowCount(), "\"");
            	appendAttribute(strbuf, " from=\"", m.getFrom(), "\"");
            	appendAttribute(strbuf, " to=\"", m.getTo(), "\"");
            	strbuf.append(">\r\n");
            	
            	strbuf.append("\t\t\t<playlink>\r\n");
            	// Every source is written, although play and addHistory only look at the first.
            	List sources = m.getSources();
            	for (Iterator j = sources.iterator(); j.hasNext(); ) {
            		PlaySource s = (PlaySource) j.next();
            		strbuf.append("\t\t\t\t<sourceitem");
                	appendAttribute(strbuf, " baselink=\"", s.getBaseLink(), "\"");
                	appendAttribute(strbuf, " source=\"", s.getSource(), "\"");
                	strbuf.append(">\r\n");
                	List links = s.getLinks();
                	// A source without links still gets an empty sourceitem element.
                	if (links != null) {
                    	for (Iterator k = links.iterator(); k.hasNext(); ) {
                    		PlayLink link = (PlayLink) k.next();

                    		strbuf.append("\t\t\t\t\t<sublink");
                        	appendAttribute(strbuf, " uri=\"", link.getUri(), "\"");
                        	appendAttribute(strbuf, " title=\"", link.getTitle(), "\"");
                        	appendAttribute(strbuf, " order=\"", link.getOrder(), "\"");
                        	strbuf.append("/>\r\n");
                    	}                		
                	}	
                	strbuf.append("\t\t\t\t</sourceitem>\r\n");
            	}
            	strbuf.append("\t\t\t</playlink>\r\n");

            	strbuf.append("\t\t</movie>\r\n");       	
            }
            strbuf.append("\t</item>\r\n");
            strbuf.append("</content>");
            // The text is encoded as UTF-8 to match the encoding named in the header line.
            fos.write(strbuf.toString().getBytes("utf-8")); 
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
        	// Close errors are ignored; write errors were already printed above.
        	try {
        		if (fos != null) {
        			fos.close();
        		}
        	} catch (Exception ex) {}
        }
	}

	/**
	 * Builds a one-button alert whose OK handler is a FinishOnClickListener bound to host.
	 */
	public static void showNoPlaylistDialog(Activity host) {
		AlertDialog.Builder ad = new AlertDialog.Builder(host);
        ad.setIcon(R.drawable.icon);
        ad.setTitle(R.string.alert_title);
        ad.setMessage(R.string.msg_no_playlist);
        ad.setPositiveButton(R.string.alert_msg_ok, new FinishOnClickListener(host));
        AlertDialog dialog = ad.create();
        dialog.show();
	}
		
	/**
	 * The back and search buttons are shown in turn, never together; nothing happens before
	 * setHost has run.
	 */
	public static void setButtonMode(boolean backMode) { //true: 返回, false: 搜索
		if (webmediaActivity != null) {
			Button backbutton = (Button) webmediaActivity.findViewById(R.id.titlebar_backbutton); 
			ImageView searchbutton = (ImageView) webmediaActivity.findViewById(R.id.titlebar_search); 
	    	if (backMode) {
	    		searchbutton.setVisibility(View.GONE);
	    		backbutton.setVisibility(View.VISIBLE);
	    	} else {
	    		backbutton.setVisibility(View.GONE);
	    		searchbutton.setVisibility(View.VISIBLE);
	    	}
		}
	}
	
	/**
	 * History mode shows the toggle and clear buttons and left-aligns the title; otherwise they
	 * are hidden and the title is centered. The search icon takes the opposite state. Unlike
	 * setButtonMode there is no null check, so setHost must run first.
	 */
	private static void setHistoryMode(boolean ct) { //true: 显示播放历史的两个按钮，同时隐藏搜索图标
		if (ct) {
        	TextView titlebar = (TextView) webmediaActivity.findViewById(R.id.titlebar_text);
        	ImageView searchbutton = (ImageView) webmediaActivity.findViewById(R.id.titlebar_search); 
        	Button historybutton = (Button) webmediaActivity.findViewById(R.id.PlayHistoryOperationToggle);
	    	Button clearbutton = (Button) webmediaActivity.findViewById(R.id.PlayHistoryOperationClear);
	    	historybutton.setVisibility(View.VISIBLE);
	    	clearbutton.setVisibility(View.VISIBLE);
	    	titlebar.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	    	searchbutton.setVisibility(View.GONE);
		} else {
			TextView titlebar = (TextView) webmediaActivity.findViewById(R.id.titlebar_text);
        	ImageView searchbutton = (ImageView) webmediaActivity.findViewById(R.id.titlebar_search); 
        	Button historybutton = (Button) webmediaActivity.findViewById(R.id.PlayHistoryOperationToggle);
	    	Button clearbutton = (Button) webmediaActivity.findViewById(R.id.PlayHistoryOperationClear);
	    	historybutton.setVisibility(View.GONE);
	    	clearbutton.setVisibility(View.GONE);
	    	titlebar.setGravity(Gravity.CENTER);
	    	searchbutton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns empty text unless the first source has more links than total states; a non-numeric
	 * total counts as 0. Total 20 with 22 links yields the update text showing 22 twice, while
	 * total 20 with 18 links, or a null total, yields empty text.
	 */
	public static String getEpisodeCountText(Context context, MediaItem item) {
		String episode = "";
		
		String total = item.getTotal();
		if (total == null) {
			return episode; 
		}
		
		int totalNum = 0;
		try {
			totalNum = Integer.parseInt(total);
		} catch (Exception ex) {
		}
		List sources = item.getSources();
		if (sources.size() > 0) {
			PlaySource source = (PlaySource) sources.get(0);
			int count = source.getLinks().size();
			if (count > 0 && totalNum < count) {
				episode += context.getString(R.string.info_videoStatus_updateEpisode) 
				+ Integer.toString(count) + context.getString(R.string.info_videoStatus_sequel) 
				+ " " + context.getString(R.string.info_videoStatus_loadedEpisode) 
				+ Integer.toString(count) + context.getString(R.string.info_videoStatus_sequel);
			}
		} 
		return episode;
	}
	
	/**
	 * Stores the Search instance in the public static field so that other screens can reach it.
	 */
	public static void setSearch(Search search) {
		MediaHelper.search = search;
	}
}
