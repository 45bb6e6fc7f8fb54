/*
 * Shows one city's name in a list row and, on tap, returns that city's address to the calling
 * Activity as its result, then closes it.
 */
package yk

import android.app.Activity
import android.content.Intent
import android.view.View
import ek.ItemCityBinding
import wk.City

class CityViewHolder(val binding: ItemCityBinding) : CityAdapter(binding.root) {
    override fun bind(itemData: ItemData?, position: Int) {
        // Null or non-City data leaves data null, so the name shows blank and a tap returns a null
        // address extra.
        val data = itemData?.data as? City
        binding.cityName.text = data?.address?.name
        binding.root.setOnClickListener {
            onItemClick(this, data, it)
        }
    }

    private fun onItemClick(holder: CityViewHolder, data: City?, view: View) {
        holder.binding.root.context.let { context ->
            if (context is Activity) {
                val intent = Intent().apply {
                    putExtra("result_city_data", data?.address)
                }
                context.setResult(Activity.RESULT_OK, intent)
                context.finish()
            }
        }
    }
}
