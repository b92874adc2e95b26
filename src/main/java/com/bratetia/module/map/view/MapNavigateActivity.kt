package com.bratetia.module.map.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.bratetia.module.map.R
import com.bratetia.module.map.viewmodel.MapNavigateViewModel
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

/**
 * 位置查看页 (route map/activity_map_tx): shows the place in extras latitude/longitude (zoom "scale")
 * with its name and address, the user's own position, and hands navigation to a map app.
 */
class MapNavigateActivity : AppCompatActivity() {
    private lateinit var mapView: MapView
    private lateinit var viewModel: MapNavigateViewModel
    private lateinit var target: LatLng
    private var placeName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.map_activity_navigate)
        viewModel = ViewModelProvider(this).get(MapNavigateViewModel::class.java)
        target = LatLng(intent.getDoubleExtra("latitude", 0.0), intent.getDoubleExtra("longitude", 0.0))
        placeName = intent.getStringExtra("name")
        val scale = intent.getIntExtra("scale", 15)

        ActivityCompat.requireViewById<ImageView>(this, R.id.iv_back).setOnClickListener { finish() }
        ActivityCompat.requireViewById<TextView>(this, R.id.tv_name).text = placeName ?: ""
        ActivityCompat.requireViewById<TextView>(this, R.id.tv_address).text = intent.getStringExtra("address") ?: ""
        ActivityCompat.requireViewById<TextView>(this, R.id.tv_navigate).setOnClickListener { openMapApp() }

        mapView = ActivityCompat.requireViewById(this, R.id.map_view)
        val map = mapView.map
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, scale.toFloat()))
        map.addMarker(MarkerOptions(target).title(placeName).snippet(intent.getStringExtra("address")))
        map.setLocationSource(viewModel.locationSource)
        map.setMyLocationEnabled(true)
    }

    /** A geo: link opens whichever map app the device has; without one the user is told so. */
    private fun openMapApp() {
        val uri = Uri.parse("geo:${target.latitude},${target.longitude}?q=${target.latitude},${target.longitude}(${Uri.encode(placeName ?: "")})")
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.map_no_navigation_app, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.map.setMyLocationEnabled(false)
        mapView.onDestroy()
    }
}
