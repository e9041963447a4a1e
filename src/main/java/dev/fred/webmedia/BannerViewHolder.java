/*
 * Holds a banner row's child views so getView looks them up once per inflated row.
 */
package dev.fred.webmedia;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class BannerViewHolder {
  ImageView cover;

  ImageView thumbnail;

  TextView title;
  TextView subtitle;
  RatingBar rating;
  TextView ratingText;
}
