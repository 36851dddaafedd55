/*
 * Feeds a RecyclerView with WorDroidSectionItems, where every row in one adapter uses the same
 * layout, chosen by itemType through setItemType. getItemViewType returns that one type for each
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it with a
 * title, meta text and image. It also sets a click handler that opens the post screen or a
 * category list. Long clicks stay with the view holders, which report the adapter position and a
 * "post" or "posts" label to the OnHomePageItemClickListener. addItems only appends items, so
 * positions already bound keep pointing at the same item.
 */
package com.galridor.techmania.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualavo.libdroid.model.WorDroidSectionItems;
import com.mikepenz.iconics.view.IconicsTextView;
import com.galridor.techmania.ContainerActivity;
import com.galridor.techmania.MainActivity;
import com.galridor.techmania.PostContainerActivity;
import com.galridor.techmania.R;
import com.galridor.techmania.fragment.postlist.PostListFragment;
import com.galridor.techmania.listeners.OnHomePageItemClickListener;
import com.galridor.techmania.others.ImageHelper;
import com.galridor.techmania.others.Utils;
import com.galridor.techmania.viewholders.BigPictureViewHolder;
import com.galridor.techmania.viewholders.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

public class ChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int GRID_POST = 2;
  /**
   * Shares the value 4 with REC_CAROUSEL_POSTS_INNER_TITLE, so an itemType of 4 always takes the
   * AUTO_SLIDER layout and binding.
   */
  private static final int AUTO_SLIDER = 4;
  public static final int REC_CAROUSEL_POSTS_OUTER_TITLE = 3;
  private static final int REC_CAROUSEL_POSTS_INNER_TITLE = 4;
  public static final int SUB_CATEGORIES = 5;
  public static final int LIST_POST = 6;

  /**
   * Starts empty and only grows through addItems, so the null check in getItemCount never sees
   * null here.
   */
  private List<WorDroidSectionItems> objectList = new ArrayList<>();
  private Context mContext;
  /**
   * Zero until setItemType is called; getItemViewType maps zero to 1.
   */
  private int itemType;
  private OnHomePageItemClickListener listener;

  public ChildAdapter(Context context) {
    this.mContext = context;
  }

  public ChildAdapter(Context context, OnHomePageItemClickListener postAdapterOnPostListener) {
    this.mContext = context;
    this.listener = postAdapterOnPostListener;
  }

  /**
   * Appends rather than replaces, so calling it twice with the same list shows each item twice;
   * notifyDataSetChanged rebinds all rows.
   */
  public void addItems(List<WorDroidSectionItems> newObjectList) {
    objectList.addAll(newObjectList);
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    if (objectList == null) {
      return 0;
    }

    return objectList.size();
  }

  /**
   * The position is ignored, so every row has the same type. With itemType left at 0 this returns
   * 1, which matches no constant: onCreateViewHolder inflates the loading layout and
   * onBindViewHolder binds nothing.
   */
  @Override public int getItemViewType(int position) {
    if (itemType == 0) {
      return 1;
    } else {
      return itemType;
    }
  }

  @Override public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
    if (getItemViewType(position) == SUB_CATEGORIES) {
      final WorDroidSectionItems objectItem = objectList.get(position);
      // Logs every category row each time it is bound, not only once per request.
      Log.e("Making Request", objectItem.toString());

      final TaxonomyViewHolder categoriesViewHolder = (TaxonomyViewHolder) holder;

      // A new random color is picked on every bind, so a recycled or rebound category circle may
      // change color while scrolling.
      ColorStateList colorStateListRandom = new ColorStateList(new int[][] { new int[] {} },
          new int[] { Utils.generateRandomColor() });
      categoriesViewHolder.firstLetterView.setBackgroundTintList(colorStateListRandom);

      // A null or empty title skips both text updates.
      if (objectItem.getTitle() != null && objectItem.getTitle().length() > 0) {
        // Shows the first character in upper case, e.g. "news" shows "N"; the full name is
        // Jsoup-parsed so HTML entities display as text.
        categoriesViewHolder.firstLetterView.setText(objectItem.getTitle().substring(0, 1).toUpperCase());
        categoriesViewHolder.taxonomyName.setText(Jsoup.parse(objectItem.getTitle()).text());
      }

      // This replaces the click listener set in TaxonomyViewHolder, so taps are handled here and
      // only long clicks reach the listener.
      categoriesViewHolder.itemView.setOnClickListener(v -> {
        // Inside ContainerActivity the category list is pushed as a fragment; from MainActivity a
        // new ContainerActivity opens with screen "posts"; from any other context a tap does
        // nothing.
        if (mContext instanceof ContainerActivity) {
          try {
            ContainerActivity contextActivity = (ContainerActivity) mContext;
            String title = Jsoup.parse(objectItem.getTitle()).text();
            // The category id is passed as a String, e.g. 12 becomes "12"; the other three
            // arguments are left null.
            contextActivity.addFragment(PostListFragment.newInstance(String.valueOf(objectItem.getId()), null, null, null), title);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (mContext instanceof MainActivity) {
          Intent homeListIntent = new Intent(mContext, ContainerActivity.class);
          homeListIntent.putExtra("title", Jsoup.parse(objectItem.getTitle()).text());
          homeListIntent.putExtra("screen", "posts");
          homeListIntent.putExtra("category", String.valueOf(objectItem.getId()));
          mContext.startActivity(homeListIntent);
        }

      });
    } else if (getItemViewType(position) == AUTO_SLIDER) {
      final WorDroidSectionItems objectItem = objectList.get(position);
      final RecyclerCarouselSlider carouselSlider = (RecyclerCarouselSlider) holder;
      // Jsoup strips markup and decodes entities, e.g. "Tips &amp; Tricks" shows as "Tips &
      // Tricks".
      carouselSlider.sliderTitleView.setText(Jsoup.parse(objectItem.getTitle()).text());
      carouselSlider.sliderCategoryTitle.setText(objectItem.getAuthorName());
      Glide.with(mContext).load(ImageHelper.BetterUrl(objectItem.getFeaturedImg(), ImageHelper.SIZES.M))
          .into(carouselSlider.sliderImageView);

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent postIntent = new Intent(mContext, PostContainerActivity.class);
          // Reads the item again at click time through the position captured when the row was
          // bound; because addItems only appends, that position still holds the same item.
          postIntent.putExtra("postId", objectList.get(position).getId());
          postIntent.putExtra("img", objectList.get(position).getFeaturedImg());
          postIntent.putExtra("title", objectList.get(position).getTitle());
          mContext.startActivity(postIntent);
        }
      });
    } else if (getItemViewType(position) == REC_CAROUSEL_POSTS_OUTER_TITLE) {
      final WorDroidSectionItems objectPostsItem = objectList.get(position);
      final RecyclerCarouselSliderOuterTitle carouselSlider = (RecyclerCarouselSliderOuterTitle) holder;
      carouselSlider.sliderTitleView.setText(Jsoup.parse(objectPostsItem.getTitle()).text());
      // Meta reads as the parsed modified date, a bullet, and the raw comment count, with no label
      // after the count.
      String postMeta = Utils.parseDate(objectPostsItem.getModified()) + " • " + objectPostsItem.getCommentCount();
      carouselSlider.postMetaTextView.setText(postMeta);
      Glide.with(mContext).load(ImageHelper.BetterUrl(objectPostsItem.getFeaturedImg(), ImageHelper.SIZES.M))
          .into(carouselSlider.sliderImageView);

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent postIntent = new Intent(mContext, PostContainerActivity.class);
          postIntent.putExtra("postId", objectList.get(position).getId());
          postIntent.putExtra("img", objectList.get(position).getFeaturedImg());
          postIntent.putExtra("title", objectList.get(position).getTitle());
          mContext.startActivity(postIntent);
        }
      });
    } else if (getItemViewType(position) == GRID_POST) {
      final WorDroidSectionItems objectItem = objectList.get(position);
      BigPictureViewHolder bigPictureViewHolder = (BigPictureViewHolder) holder;
      // Padding is zeroed and the border hidden so the big-picture layout sits flush inside this
      // section.
      bigPictureViewHolder.linearLayout.setPadding(0, 0, 0, 0);
      bigPictureViewHolder.titleView.setText(Jsoup.parse(objectItem.getTitle()).text());

      bigPictureViewHolder.postMetaView.setText(Utils.parseDate(objectItem.getModified()) + " • " + objectItem.getPostViews() + " views");

      Glide.with(mContext).load(ImageHelper.BetterUrl(objectItem.getFeaturedImg(), ImageHelper.SIZES.M))
          .into(bigPictureViewHolder.imageView);

      bigPictureViewHolder.border.setVisibility(View.GONE);

      bigPictureViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent postIntent = new Intent(mContext, PostContainerActivity.class);
          postIntent.putExtra("postId", objectList.get(position).getId());
          postIntent.putExtra("img", objectList.get(position).getFeaturedImg());
          postIntent.putExtra("title", objectList.get(position).getTitle());
          mContext.startActivity(postIntent);
        }
      });
    } else if (getItemViewType(position) == LIST_POST) {
      WorDroidSectionItems objectItem = this.objectList.get(position);

      SimpleItemViewHolder simpleItemViewHolder = (SimpleItemViewHolder) holder;
      simpleItemViewHolder.title.setText(Jsoup.parse(objectItem.getTitle()).text());

      // A null featured image skips the Glide load; the small S size is used for the list
      // thumbnail.
      if (objectItem.getFeaturedImg() != null) {
        Glide.with(mContext).load(ImageHelper.BetterUrl(objectItem.getFeaturedImg(), ImageHelper.SIZES.S))
            .into(simpleItemViewHolder.imageView);
      }

      // Built piecewise so missing parts are skipped: with author "Ann", modified null and 12
      // views the text is "Ann • 12 views"; with no author it starts " • …" and trim() removes the
      // leading space.
      String postMeta = "";
      if (objectItem.getAuthorName() != null) {
        postMeta = objectItem.getAuthorName();
      }

      if (objectItem.getModified() != null) {
        postMeta += " • " + objectItem.getModified();
      }
      postMeta += " • " + objectItem.getPostViews() + " views";

      simpleItemViewHolder.postMetaView.setText(postMeta.trim());

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent postIntent = new Intent(mContext, PostContainerActivity.class);
          postIntent.putExtra("postId", objectList.get(position).getId());
          postIntent.putExtra("img", objectList.get(position).getFeaturedImg());
          postIntent.putExtra("title", objectList.get(position).getTitle());
          mContext.startActivity(postIntent);
        }
      });
    }
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Each type constant inflates its own layout; anything else, including the default type 1,
    // inflates the loading layout, whose holder gets no click listener.
    if (viewType == SUB_CATEGORIES) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.round_taxanomy_layout, parent, false);
      return new TaxonomyViewHolder(v, this.listener);
    } else if (viewType == AUTO_SLIDER) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_post_carousel_item_inner_title, parent, false);
      return new RecyclerCarouselSlider(v, this.listener);
    } else if (viewType == REC_CAROUSEL_POSTS_OUTER_TITLE) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_post_carousel_outer_title, parent, false);
      return new RecyclerCarouselSliderOuterTitle(v, this.listener);
    } else if (viewType == GRID_POST) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_picture, parent, false);
      return new BigPictureViewHolder(v, this.listener);
    } else if (viewType == LIST_POST) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_post_list, parent, false);
      return new SimpleItemViewHolder(v, this.listener);
    } else {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_layout, parent, false);
      return new LoadingViewHolder(v);
    }
  }

  /**
   * Does not call notify, so a change only applies to rows created and bound after it; set it
   * before the adapter is attached.
   */
  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  /**
   * View holder for the auto-slider layout, which shows a title, an image and the author name in
   * sliderCategoryTitle.
   */
  public static class RecyclerCarouselSlider extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView sliderTitleView;
    public ImageView sliderImageView;
    public TextView sliderCategoryTitle;
    public OnHomePageItemClickListener clickListener;

    public RecyclerCarouselSlider(@NonNull View itemView, OnHomePageItemClickListener onHomePageItemClickListener) {
      super(itemView);
      sliderTitleView = itemView.findViewById(R.id.sliderTitleView);
      sliderImageView = itemView.findViewById(R.id.sliderImageView);
      sliderCategoryTitle = itemView.findViewById(R.id.sliderCategoryTitle);
      this.clickListener = onHomePageItemClickListener;

      itemView.setOnClickListener(this);
      itemView.setOnLongClickListener(this);
    }

    @Override public void onClick(View view) {
      // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is being updated,
      // and that value is passed on unchanged.
      clickListener.onClick(getAdapterPosition(), "post");
    }

    @Override public boolean onLongClick(View view) {
      clickListener.onLongClick(getAdapterPosition(), "post");
      // Returning true consumes the long press, so no click follows it.
      return true;
    }
  }

  /**
   * Category holder; reports the "posts" label to the listener, unlike the post holders, which
   * report "post".
   */
  public static class TaxonomyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView taxonomyName;
    public IconicsTextView firstLetterView;
    public OnHomePageItemClickListener clickListener;

    public TaxonomyViewHolder(View itemView, OnHomePageItemClickListener onHomePageItemClickListener) {
      super(itemView);
      taxonomyName = itemView.findViewById(R.id.taxonomyName);
      this.firstLetterView = itemView.findViewById(R.id.categoryFirstLetter);
      clickListener = onHomePageItemClickListener;
      itemView.setOnLongClickListener(this);
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
      clickListener.onClick(getAdapterPosition(), "posts");
    }

    @Override public boolean onLongClick(View view) {
      clickListener.onLongClick(getAdapterPosition(), "posts");
      return true;
    }
  }

  /**
   * Plain list-row holder; imageViewContainer is looked up but not used by onBindViewHolder.
   */
  public static class SimpleItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView title;
    public ImageView imageView;
    public IconicsTextView postMetaView;
    public CardView imageViewContainer;
    public OnHomePageItemClickListener onPostListener;

    public SimpleItemViewHolder(@NonNull View itemView, OnHomePageItemClickListener onPostListener) {
      super(itemView);
      title = itemView.findViewById(R.id.post_title);
      imageView = itemView.findViewById(R.id.post_image);
      postMetaView = itemView.findViewById(R.id.post_meta);
      imageViewContainer = itemView.findViewById(R.id.post_image_container);

      this.onPostListener = onPostListener;
      itemView.setOnClickListener(this);
      itemView.setOnLongClickListener(this);
    }

    @Override public void onClick(View v) {
      onPostListener.onClick(getAdapterPosition(), "post");
    }

    @Override public boolean onLongClick(View v) {
      onPostListener.onLongClick(getAdapterPosition(), "post");
      return true;
    }
  }

  /**
   * Carousel holder for the layout with the title outside the image; its meta view shows the date
   * and comment count.
   */
  public static class RecyclerCarouselSliderOuterTitle extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView sliderTitleView;
    public ImageView sliderImageView;
    public IconicsTextView postMetaTextView;
    public OnHomePageItemClickListener clickListener;

    public RecyclerCarouselSliderOuterTitle(@NonNull View itemView, OnHomePageItemClickListener onHomePageItemClickListener) {
      super(itemView);
      sliderTitleView = itemView.findViewById(R.id.sliderTitleView);
      sliderImageView = itemView.findViewById(R.id.sliderImageView);
      postMetaTextView = itemView.findViewById(R.id.post_meta);
      this.clickListener = onHomePageItemClickListener;

      itemView.setOnClickListener(this);
      itemView.setOnLongClickListener(this);
    }

    @Override public void onClick(View view) {
      clickListener.onClick(getAdapterPosition(), "post");
    }

    @Override public boolean onLongClick(View view) {
      clickListener.onLongClick(getAdapterPosition(), "post");
      return true;
    }
  }
}
