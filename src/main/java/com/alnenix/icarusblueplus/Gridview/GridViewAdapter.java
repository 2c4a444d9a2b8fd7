/*
 * Shows each ImageItem of a list as a grid cell with its title and image, and gives the accent
 * background to any item whose state flag is set. The constructor clears every item's flag and
 * then sets only the one at selectedIconNumber, so exactly one cell starts highlighted. Callers
 * then change the flags on the items and call notifyDataSetChanged to redraw the grid.
 */
package com.alnenix.icarusblueplus.Gridview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnenix.icarusblueplus.R;

import java.util.ArrayList;

class GridViewAdapter extends ArrayAdapter<ImageItem> {

    private int layoutResourceId;
    private ArrayList<ImageItem> data;
    private Context context;
    private int selectedIconNumber;
    private final String TAG = GridViewAdapter.class.getSimpleName();

    /**
     * selectedIconNumber must be a valid index into data, or data.get throws.
     */
    GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data, int selectedIconNumber) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.selectedIconNumber = selectedIconNumber;
        for (ImageItem imageItem : data) {
            imageItem.setState(false);
        }
        data.get(selectedIconNumber).setState(true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only for
        // newly inflated rows.
        if (row == null) {
            // The cast requires the context passed in to be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.imageTitle = row.findViewById(R.id.text);
            holder.image = row.findViewById(R.id.image);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        ImageItem image = data.get(position);
        holder.imageTitle.setText(image.getTitle());
        holder.image.setImageResource(image.getImage());
        // Both branches set a color because a recycled row keeps the background of the item it
        // showed before.
        if (data.get(position).getState()) {
            holder.image.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.image.setBackgroundColor(Color.TRANSPARENT);
        }
        return row;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    private static class ViewHolder {
        TextView imageTitle;
        ImageView image;
    }

}
