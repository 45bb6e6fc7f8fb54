/*
 * Feeds a grid with cities, one cell per RpcCity showing only its name. The list starts as null
 * and arrives through setCities, which also asks the grid to redraw. While it is null the grid
 * sees zero items and getItem returns null. getView reuses recycled cells by keeping a ViewHolder
 * with the name TextView as the cell's tag, so the lookup runs once per inflated cell.
 */
package app.address.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.city.RpcCity;

import java.util.List;

/**
 * 城市搜索页 热点城市列表适配器
 */
public class CityGridAdapter extends BaseAdapter {

    public List<RpcCity> cities;
    public Context context;

    public CityGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public RpcCity getItem(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {            
            convertView = LayoutInflater.from(context).inflate(R.layout.cp_item_hot_city_gridview, parent, false);
            holder = new ViewHolder();
            holder.cityName = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // No null check is needed here because the grid only asks for positions below getCount,
        // which is zero while the list is null.
        RpcCity city = cities.get(position);
        holder.cityName.setText(city.name);        
        return convertView;
    }

    public static class ViewHolder {
        public TextView cityName;
    }

    public void setCities(List<RpcCity> hotCities) {
        this.cities = hotCities;
        notifyDataSetChanged();
    }

}
