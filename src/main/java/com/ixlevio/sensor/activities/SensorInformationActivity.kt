/*
 * Shows one vehicle's sensor readings in a grid, with pull-to-refresh and a per-sensor info
 * dialog. The view model is built from the "vehicle_id" intent extra, and the activity closes at
 * once if it has no vehicle. Two boolean LiveData flags in the view model, one for the
 * last-updated state and one for the sensor data, mark loads still in flight. Refresh sets both to
 * true, and the fetch observer clears the data flag. Whenever either flag changes,
 * checkLoaderAndRefresh reads both and only renders once both are false. A separate loader flag
 * toggles the loader view and stops the swipe spinner.
 */
package com.ixlevio.sensor.activities

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlevio.R
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel
import app.main.common.DataWrapper
import app.core.common.analytics.AnalyticsConfig
import app.core.common.base.BaseActivity
import core.app.common.extensions.hide
import core.app.common.extensions.setVisible
import core.app.common.extensions.show
import core.app.common.ui.dialog.SensorInfoDialog
import app.core.common.utils.ToastUtils
import core.app.common.viewmodel.VehicleViewModelFactory
import app.databinding.bindings.ActivitySensorInformationBinding
import app.core.analytics.EventLogger
import org.json.JSONObject

class SensorInformationActivity : BaseActivity(),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * A missing "vehicle_id" extra reaches the factory as 0.
     */
    val viewModel: SensorInformationViewModel by viewModels {
        VehicleViewModelFactory(intent.getLongExtra("vehicle_id", 0))
    }

    /**
     * Set on each onStart and handed to fireScreenEvent on the matching onStop, so each visible
     * session is reported separately.
     */
    var startTimeMillis = 0L

    override fun onRefresh() {
        EventLogger.trackEvent(AnalyticsConfig.sensorRefreshEvent())
        // Both flags go back to pending, so checkLoaderAndRefresh holds the list until each has
        // been set to false again.
        viewModel.lastUpdatedLiveData.value = true
        viewModel.sensorDataLiveData.value = true
        findViewById<TextView>(R.id.last_updated_tv).show()
        // Passing false tells the view model this is a refresh rather than the first load from
        // onCreate.
        fetchSensorDetails(false)
    }

    fun setupSensorRecycler() {
        findViewById<RecyclerView>(R.id.sensor_data_rv).layoutManager =
            viewModel.getGridLayoutManager(0)
        findViewById<RecyclerView>(R.id.sensor_data_rv).adapter = viewModel.vehicleSensorAdapter
        findViewById<RecyclerView>(R.id.sensor_data_rv).itemAnimator = DefaultItemAnimator()
    }

    fun observeShowLoader() {
        viewModel.showLoaderLiveData.observe(this,
            Observer { shouldShowLoader ->
                findViewById<LinearLayout>(R.id.ll_loader).setVisible(shouldShowLoader)
                // Hiding the loader also ends the pull-to-refresh animation so the spinner does
                // not stay visible.
                if (!shouldShowLoader) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding:ActivitySensorInformationBinding= DataBindingUtil.setContentView(this,com.THANGJING1.R.layout.activity_sensor_information)
        binding.lifecycleOwner=this
        binding.viewModel=viewModel
        lifecycle.addObserver(viewModel)
        // With no vehicle the return skips every listener, observer and fetch set up below, and
        // finish closes the screen.
        if(viewModel.vehicle == null){
            ToastUtils.showGenericError()
            finish()
            return
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        initToolbar(getString(com.THANGJING1.R.string.more_information), true)
        observeLastUpdatedAndData()
        observeShowLoader()
        observeSensorIconClick()
        setupSensorRecycler()
        fetchSensorDetails(true)
        showVehicleNumber()
    }


    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        viewModel.fireScreenEvent(startTimeMillis)
    }

    fun observeSensorIconClick() {
        viewModel.sensorIconClickedLiveData.observe(this,
            Observer { sensorIconClicked ->
                if (sensorIconClicked) showSensorInfoDialog()
            })
    }

    fun observeLastUpdatedAndData() {
        // Both observers pass the other flag's current value, so whichever finishes last triggers
        // rendering. For example, if last-updated becomes false while data is still true, nothing
        // happens; when data then turns false, both are false and the list is shown.
        viewModel.lastUpdatedLiveData.observe(this,
            Observer { lastUpdated ->
                checkLoaderAndRefresh(
                    lastUpdated,
                    viewModel.sensorDataLiveData.value
                )
            }
        )

        viewModel.sensorDataLiveData.observe(this,
            Observer { sensorData ->
                checkLoaderAndRefresh(
                    viewModel.lastUpdatedLiveData.value,
                    sensorData
                )
            }
        )
    }

    fun showVehicleNumber() {
        findViewById<TextView>(R.id.vehicle_display_number_tv).text =
            viewModel.vehicle?.vehicleNumber
    }

    fun showSensorInfoDialog() {
        val sensorData = viewModel.sensorData
        // The dialog and its click event need both the brand logo and the sensor name; if either
        // is null, nothing happens.
        sensorData?.brandLogo?.let { brandLogo ->
            sensorData.sensorName?.let { sensorName ->
                SensorInfoDialog(brandLogo, sensorName).show(
                    supportFragmentManager,
                    "sensor_info_dialog"
                )
                viewModel.fireInfoIconCLickEvent(brandLogo)
            }
        }
    }

    fun fetchSensorDetails(isFirstAttempt: Boolean) {
        findViewById<TextView>(R.id.last_updated_tv).text = getString(com.THANGJING1.R.string.refreshing)
        // If the view model returns null, no observer is attached and the data flag keeps its
        // previous value.
        viewModel.fetchSensorsDetails(isFirstAttempt)?.observe(
            this,
            object : Observer<DataWrapper<JSONObject>?> {
                override fun onChanged(sensorData: DataWrapper<JSONObject>?) {
                    findViewById<TextView>(R.id.last_updated_tv).hide()
                    viewModel.sensorDataLiveData.value = false
                    viewModel.sensorJSONObject = sensorData
                }
            })
    }


    fun showSensorList(sensorDetailsList: DataWrapper<JSONObject>?) {

        // An error wins over data: an API toast is shown and the current list stays unchanged.
        sensorDetailsList?.error?.let {
            ToastUtils.showApiError()
            return
        }
        sensorDetailsList?.data?.let { sensorJSONObject ->
            val sensorList = viewModel.getSensorsList(sensorJSONObject)
            // The grid is rebuilt with the actual sensor count before the adapter receives the new
            // list.
            findViewById<RecyclerView>(R.id.sensor_data_rv).layoutManager =
                viewModel.getGridLayoutManager(sensorList.size)
            viewModel.vehicleSensorAdapter.setSensorList(sensorList)
        }
    }

    // Runs once both the last-updated and the sensor data loads have finished.
    fun checkLoaderAndRefresh(lastUpdated: Boolean?, sensorData: Boolean?) {
        // Only the pair (false, false) passes; null or true in either argument means a load is
        // still pending.
        if (lastUpdated == sensorData && sensorData == false) {
            viewModel.showLoaderLiveData.value = false
            showSensorList(viewModel.sensorJSONObject)
            showVehicleNumber()
        }
    }
}
