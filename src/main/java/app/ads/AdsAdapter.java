/*
 * Binds each grid cell from the icon strings the adapter was built with. Glide loads the icon at
 * that position into the cell's image view. A tap sends a view intent with a market details URI
 * for the package stored at the same position.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.R;

import java.util.ArrayList;

/**
 * Grid of the promoted apps' icons. Index i of the icons matches index i of the packages that
 * ExitAds keeps beside them; a tap opens that app's store page.
 */
public class AdsAdapter extends ArrayAdapter<String> {
    public final int layout;
    public final AdsListener listener;

    public AdsAdapter(Context context, int layout, ArrayList<String> icons, AdsListener listener) {
        super(context, layout, icons);
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Recycled views are reused, but the click listener is still set on every bind, so a
        // recycled cell always opens the package for its current position.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ImageView icon = view.findViewById(R.id.imgAds);
        Glide.with(getContext()).load(getItem(position)).into(icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package comes from j at the same index as the icon, so j must have an entry
                // for every icon position.
                String packageName = d.e.b.a.b.l.d_2.j.get(position);
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            }
        });
        return view;
    }
}
