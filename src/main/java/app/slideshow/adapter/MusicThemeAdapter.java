/*
 * Offers frame overlays for PreviewMusicActivity as a list. The first entry, -1, stands for "no
 * frame"; the others are drawable resources. Each row loads its drawable as a stretched thumbnail,
 * and the row whose id equals the application's frameResId is ticked. Taps go to
 * MusicThemeClickListener, which updates frameResId, the activity's frame view and
 * selectedPosition, then refreshes the old and new rows.
 */
package app.slideshow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.birth.datas.MyApplication;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.PreviewMusicActivity;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.R;
import com.bumptech.glide.Glide;

public class MusicThemeAdapter extends RecyclerView.Adapter {
	public PreviewMusicActivity activity;
	public MyApplication app;

	public LayoutInflater inflater;
	/**
	 * Row of the frame last picked by a tap; it starts at 0, the no-frame entry.
	 * MusicThemeClickListener refreshes this row and the tapped row, then stores the new position
	 * here.
	 */
	public int selectedPosition = 0;
	/**
	 * The array index is the row position, so -1 plus 25 frames gives 26 rows, and getItemCount
	 * returns 26.
	 */
	public final int[] themeIds = new int[] { -1, R.drawable.birthdayfrm1,R.drawable.birthdayfrm2,R.drawable.birthdayfrm3,R.drawable.birthdayfrm4,R.drawable.birthdayfrm5,R.drawable.birthdayfrm6,R.drawable.birthdayfrm7,R.drawable.birthdayfrm8,R.drawable.birthdayfrm9,R.drawable.birthdayfrm10,R.drawable.birthdayfrm11,R.drawable.birthdayfrm12,R.drawable.birthdayfrm13,R.drawable.birthdayfrm14,R.drawable.birthdayfrm15,R.drawable.birthdayfrm16,R.drawable.birthdayfrm17,R.drawable.birthdayfrm18,R.drawable.birthdayfrm19,R.drawable.birthdayfrm20,R.drawable.birthdayfrm21,R.drawable.birthdayfrm22,R.drawable.birthdayfrm23,R.drawable.birthdayfrm24,R.drawable.birthdayfrm25 };

	public class ThemeViewHolder extends RecyclerView.ViewHolder {
		public CheckBox cb;
		public View clickView;
		public View itemView;
		public TextView txName;
		public ImageView txThumb;

		public ThemeViewHolder(View itemView) {
			super(itemView);
			this.cb = (CheckBox) itemView.findViewById(R.id.cbSelect);
			this.txThumb = (ImageView) itemView.findViewById(R.id.ivThumb);
			this.txName = (TextView) itemView.findViewById(R.id.tvThemeName);
			this.clickView = itemView.findViewById(R.id.clickableView);
			this.itemView = itemView;
		}
	}

	public MusicThemeAdapter(PreviewMusicActivity activity) {
		this.activity = activity;
		this.app = MyApplication.instance;
		this.inflater = LayoutInflater.from(activity);
		Glide.with(activity);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ThemeViewHolder holder2 = (ThemeViewHolder) holder;
		int theme = this.themeIds[position];
		// FIT_XY stretches each thumbnail to fill its view, whatever the drawable's aspect ratio.
		holder2.txThumb.setScaleType(ImageView.ScaleType.FIT_XY);
		// The id is boxed to Integer so Glide treats it as a resource id. Loading goes through the
		// application context, not the activity.
		Glide.with(this.app).load(Integer.valueOf(theme)).into(holder2.txThumb);
		// The check compares the theme id with the app's frameResId, not with selectedPosition.
		holder2.cb.setChecked(theme == this.activity.application.frameResId);
		// The listener gets both the id and the position: the id decides which frame to apply, and
		// the position tells which row to refresh.
		holder2.clickView.setOnClickListener(new MusicThemeClickListener(this, theme, position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ThemeViewHolder(this.inflater.inflate(R.layout.movie_theme_animation_items, parent, false));
	}

	@Override
	public int getItemCount() {
		return this.themeIds.length;
	}
}
