/*
 * Caches a child row's views, set once when the row is inflated and reused after that.
 */
package dev.fred.webmedia;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

 final class ChildViewHolder {
  ImageView cover;

  ImageView thumbnail;

  TextView title;
  TextView subtitle;
  RatingBar rating;
  TextView ratingText;





}
