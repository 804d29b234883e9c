package mobileApps.apps.arabicLetters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The letter pictures of PaintList's grid. mIcons is static because PaintList reads the tapped
 * picture from it.
 */
public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    public static Integer[] mIcons;

    public ImageAdapter(Context context) {
        mContext = context;
        // The same choice as PaintList makes for mABCIcones, so positions line up.
        if (MainMenu.sType == 1)
            mIcons = EnglishLetters.mImageLetters1;
        else
            mIcons = EnglishLetters.mImageLetters2;
    }

    @Override
    public int getCount() {
        return mIcons.length;
    }

    @Override
    public Object getItem(int position) {
        return mIcons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
        imageView.setImageResource(mIcons[position]);
        return imageView;
    }
}
