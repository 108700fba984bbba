package com.dorvodex.voteridcard.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvodex.voteridcard.MainActivity;
import com.dorvodex.voteridcard.R;
import com.dorvodex.voteridcard.WebViewFragment;
import com.dorvodex.voteridcard.b.AppData;

/**
 * Adapter class for the dashboard grid
 */
public class DashboardAdapter extends BaseAdapter {

    //Array String of items
    String[] items;

    //Context of the adapter
    Context context;

    //Selected title
    String selectedTitle = null;

    //Inflater
    private static LayoutInflater inflater = null;

    /**
     * Constructor for initialization
     * @param context context of the adapter
     */
    public DashboardAdapter(Context context) {
        // Each new adapter replaces the static inflater shared by all instances.
        this.context = context;

        //initialize arraystring from resources
        items = this.context.getResources().getStringArray(R.array.dashborad_items);

        //initialize inflater
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Return the total counts of items
     */
    @Override
    public int getCount() {
        return items.length;
    }

    /**
     * Interface method of baseadapter
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * Interface method of baseadapter
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * ViewHolder class
     */
    class ViewHolder{
        ImageView icon;
        TextView title;
    }

    /**
     * Overriding view to fill the grid
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder;
        if (view == null) {

            //initialize view holder
            viewHolder = new ViewHolder();

            //add layout to fill
            view = inflater.inflate(R.layout.custom_grid, null);

            //set&init Icon and identifier
            viewHolder.icon = view.findViewById(R.id.icon);
            viewHolder.title = view.findViewById(R.id.title);

            //setTag
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //set Image
        viewHolder.icon.setImageResource(AppData.drawableIds[position]);
        viewHolder.title.setText("" + items[position]);

        final ViewHolder finalHolder = viewHolder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTitle = (String) finalHolder.title.getText();
                android.support.v4.app.Fragment fragment = null;
                //Check position is between 0 to 13
                if (position >= 0 && position <= 13) {
                    fragment = new WebViewFragment(); //Create instance
                }
                //Open category to load the item
                if (fragment != null) {
                    openCategory(fragment, selectedTitle, position);
                }
            }
        });
        return view;
    }

    /**
     * Open the selected item in the same window
     *
     * @param fragment Current fragment
     * @param title Title of the selected Category
     * @param position Position of the selected item
     */
    private void openCategory(android.support.v4.app.Fragment fragment, String title, int position){
        // Only a MainActivity context can load the fragment; with any other context or null, the
        // tap is ignored.
        if(context != null){
            if(context instanceof MainActivity){
                MainActivity mainActivity = (MainActivity)context;
                mainActivity.showFragment(fragment, title, position);
            }
        }
    }
}
