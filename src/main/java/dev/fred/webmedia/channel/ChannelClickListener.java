/*
 * Turns a click on a category image into a request to open the ChannelDetail page for that
 * category, passing the category's string resource id and its text.
 */
package dev.fred.webmedia.channel;

import android.view.View;

import dev.fred.webmedia.R;
import dev.fred.webmedia.utils.MediaHelper;

final class ChannelClickListener implements View.OnClickListener {
	final Channel channel;

	ChannelClickListener(final Channel channel) {
		this.channel = channel;
	}

	@Override
	public final void onClick(final View v) {
		int id = v.getId();
		// -1 marks a view that matches no category; such a click falls through the switch and
		// opens nothing.
		int categoryId = -1;
		switch (id) {
		case R.id.CategoryImageChinese:
			categoryId = R.string.categoryChinese;
			break;
		case R.id.CategoryImageVariety:
			categoryId = R.string.categoryVariety;
			break;
		case R.id.CategoryImageWestern:
			categoryId = R.string.categoryWestern;
			break;
		case R.id.CategoryImageAnime:
			categoryId = R.string.categoryAnime;
			break;
		case R.id.CategoryImageFantacy:
			categoryId = R.string.categoryFantacy;
			break;
		case R.id.CategoryImageFilm:
			categoryId = R.string.categoryFilm;
			break;
		}

		if (categoryId != -1)
			MediaHelper.openPage("ChannelDetail", categoryId, channel
					.getString(categoryId), null);
	}

}
