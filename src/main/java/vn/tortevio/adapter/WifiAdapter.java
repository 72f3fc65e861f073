/*
 * Binds a list of Wifi entries to list rows, showing each entry's name, password, date and star
 * rating. getView inflates a row only when no recycled view is offered, and caches its child views
 * in a ViewHolder stored as the view's tag. refresh swaps in a new list and tells the attached
 * list view to redraw.
 */
package vn.tortevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vn.tortevio.R;
import vn.tortevio.model.Wifi;

public class WifiAdapter extends BaseAdapter {
    Context mContext;
    List<Wifi> listWifi;

    public WifiAdapter(Context mContext, List<Wifi> listWifi) {
        this.mContext = mContext;
        this.listWifi = listWifi;
    }

    @Override
    public int getCount() {
        return listWifi.size();
    }

    @Override
    public Object getItem(int position) {
        return listWifi.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are tied to list order and change when refresh
        // reorders the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as a tag, so findViewById runs once per
        // inflated row rather than on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wifi_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtWifiName = convertView.findViewById(R.id.txt_wifi_name);
            viewHolder.txtWifiPassword = convertView.findViewById(R.id.txt_wifi_pass);
            viewHolder.txtWifiDate = convertView.findViewById(R.id.txt_wifi_date);
            viewHolder.starOne = convertView.findViewById(R.id.star_one);
            viewHolder.starTwo = convertView.findViewById(R.id.star_two);
            viewHolder.starThree = convertView.findViewById(R.id.star_three);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Wifi wifi = listWifi.get(position);
        viewHolder.txtWifiName.setText(wifi.getWifiName());
        viewHolder.txtWifiPassword.setText(wifi.getWifiPassword());
        viewHolder.txtWifiDate.setText(wifi.getWifiDate());
        // Both stars are set in every branch because a recycled row may still show the previous
        // entry's rating.
        if (wifi.getWifiStar() > 2) {
            viewHolder.starTwo.setImageResource(R.mipmap.ic_star_checked);
            viewHolder.starThree.setImageResource(R.mipmap.ic_star_checked);
        } else if (wifi.getWifiStar() > 1) {
            viewHolder.starTwo.setImageResource(R.mipmap.ic_star_checked);
            viewHolder.starThree.setImageResource(R.mipmap.ic_star);
        } else {
            viewHolder.starTwo.setImageResource(R.mipmap.ic_star);
            viewHolder.starThree.setImageResource(R.mipmap.ic_star);
        }
        return convertView;
    }

    public void refresh(List<Wifi> wifis) {
        // Only the reference is replaced; the adapter keeps no copy, so it reads whatever list the
        // caller passes.
        this.listWifi = wifis;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView txtWifiName;
        TextView txtWifiPassword;
        TextView txtWifiDate;
        ImageView starOne, starTwo, starThree;
    }
}
