/*
 * View binding of the item_city layout: inflate builds the view tree and hands it to bind, which
 * finds the city_name text and wraps the root, cast to LinearLayout.
 */
package ek;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

/**
 * One row of the city list: the city's name.
 */
public final class ItemCityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final TextView cityName;

  private ItemCityBinding(@NonNull LinearLayout rootView, @NonNull TextView cityName) {
    this.rootView = rootView;
    this.cityName = cityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false still lets the parent shape the root's layout params; the root
    // is then added by hand only when asked.
    View root = inflater.inflate(R.layout.item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityBinding bind(@NonNull View rootView) {
    TextView cityName = rootView.findViewById(R.id.city_name);
    // A layout without city_name fails here at once, naming the missing id, rather than on first
    // use.
    if (cityName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.city_name));
    }
    return new ItemCityBinding((LinearLayout) rootView, cityName);
  }
}
