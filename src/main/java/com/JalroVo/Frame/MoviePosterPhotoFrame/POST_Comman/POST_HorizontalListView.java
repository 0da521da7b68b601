package com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Comman;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A row of an adapter's items that scrolls sideways; a tap on an item calls the
 * OnItemClickListener with its position.
 */
public class POST_HorizontalListView extends Gallery {

    public POST_HorizontalListView(Context context) {
        super(context);
    }

    public POST_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
