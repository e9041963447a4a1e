/*
 * Shows the channel screen without a title bar and wires the six category images to one shared
 * ChannelClickListener, which opens the matching channel detail page.
 */
package dev.fred.webmedia.channel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import dev.fred.webmedia.R;

public class Channel extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.channel);

		// One listener serves all six images and tells them apart by view id, so a new category
		// image needs both a setOnClickListener call here and a case in ChannelClickListener.
		ChannelClickListener clickListener = new ChannelClickListener(this);

		ImageView view;
		view = (ImageView) findViewById(R.id.CategoryImageChinese);
		view.setOnClickListener(clickListener);
		view = (ImageView) findViewById(R.id.CategoryImageFilm);
		view.setOnClickListener(clickListener);
		view = (ImageView) findViewById(R.id.CategoryImageWestern);
		view.setOnClickListener(clickListener);
		view = (ImageView) findViewById(R.id.CategoryImageAnime);
		view.setOnClickListener(clickListener);
		view = (ImageView) findViewById(R.id.CategoryImageVariety);
		view.setOnClickListener(clickListener);
		view = (ImageView) findViewById(R.id.CategoryImageFantacy);
		view.setOnClickListener(clickListener);
	}
}
