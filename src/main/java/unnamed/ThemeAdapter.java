package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.JalroVo.Frame.MoviePosterPhotoFrame.R;

import java.util.ArrayList;

/**
 * The sticker images of one tab; the tapped one is marked.
 */
public class ThemeAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> drawableIds;
    public int selectedPosition = -1;

    public ThemeAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return markedImage(context, context.getDrawable(drawableIds.get(position)), position == selectedPosition);
    }

    /**
     * A square item showing the drawable, framed by the selection mark when selected.
     */
    public static ImageView markedImage(Context context, Drawable drawable, boolean selected) {
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
        imageView.setPadding(size / 10, size / 10, size / 10, size / 10);
        imageView.setImageDrawable(drawable);
        imageView.setBackgroundResource(selected ? R.drawable.post_selected : 0);
        return imageView;
    }
}
