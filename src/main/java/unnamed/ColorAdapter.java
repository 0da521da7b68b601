package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A swatch of each text colour; the chosen one is marked.
 */
public class ColorAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> colors;
    public int selectedPosition = -1;

    public ColorAdapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return ThemeAdapter.markedImage(context, new ColorDrawable(colors.get(position)), position == selectedPosition);
    }
}
