/*
 * Shows one vehicle's icon and device details, lets the user pick a new icon from a horizontal
 * list with page dots, and lets them edit the vehicle's display name. onCreate binds the layout to
 * a view model built from the vehicle_id extra and seeds it with the parcelled icon. It then
 * builds the icon list and starts observers for loading, icon changes, device details and icon
 * data. Icon picks arrive as event-bus messages while the screen is started, and a confirmation
 * dialog then calls either changeVehicleIconById or changeAllVehicleIcon; both results flow
 * through the view model's iconChangeData. selectedPosition, pendingIcon and selectedIcon carry a
 * pick from the event to the dialog and on to that observer, and pressing back returns the current
 * icon kind and display number as the result.
 */
package com.ixlevio.vehicle1.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.common.widget.LocoButton
import com.ixlevio.common.widget.LocoTextInputEditText
import com.ixlevio.vehicle1.model.DeviceDetails
import com.ixlevio.vehicle1.model.VehicleIcon
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import app.main.common.DataWrapper
import app.core.common.analytics.AnalyticsConfig
import app.core.common.base.BaseActivity
import app.main.common.date.format.DateFormatterConstants
import app.core.common.di.component.ComponentFactory
import app.main.common.ui.dialog.ConfirmationDialog
import app.main.common.ui.dialog.ConfirmationListener
import app.main.common.ui.dialog.IconChangeDialog
import app.core.common.util.ColorHelper
import app.utils.KeyboardUtils
import app.core.common.utils.ToastUtils
import app.main.common.view.DrawableUtils
import core.app.common.extensions.hide
import core.app.common.extensions.registerEventBus
import core.app.common.extensions.show
import core.app.common.extensions.unregisterEventBus
import core.app.common.extensions.setVisible
import app.main.common.viewmodel.VehicleDetailsViewModelFactory
import app.databinding.bindings.ActivityVehicleIconDetailBinding as VehicleIconDetailBinding
import app.main.feature.analytics.tracker.EventTracker
import app.main.feature.vehicleicon.adapter.VehicleIconSelectAdapter
import app.main.feature.vehicleicon.event.IconSelectEventBus
import app.main.feature.vehicleicon.model.VehicleIconUiData
import java.util.Date
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VehicleIconDetailActivity : BaseActivity() {

  /**
   * Built lazily on first use; a missing vehicle_id extra gives the factory 0L.
   */
  private val viewModel by viewModels<VehicleIconDetailsActivityViewModel> {
    VehicleDetailsViewModelFactory(intent.getLongExtra("vehicle_id", 0L))
  }
  /**
   * Set in each onStart and passed to fireScreenEvent at the matching onStop.
   */
  private var screenStartTime: Long = 0L
  /**
   * Position of the last icon the user confirmed, 0 until a dialog is accepted; cancelling a
   * change scrolls the list back here.
   */
  private var selectedPosition = 0
  /**
   * Icon whose change request is in flight; observeIconChange copies it into currentIconUiData
   * once iconChangeData emits data.
   */
  private var pendingIcon: VehicleIconUiData? = null
  /**
   * Entry of iconList at the position from the latest selection event, read later by the dialog
   * callbacks.
   */
  private var selectedIcon: VehicleIconUiData? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val vehicleIconBinding: VehicleIconDetailBinding = DataBindingUtil.setContentView(
      this,
      R.layout.activity_vehicle_icon_detail
    )
    vehicleIconBinding.apply {
      lifecycleOwner = this@VehicleIconDetailActivity
      viewModel = this@VehicleIconDetailActivity.viewModel
    }
    (intent.getParcelableExtra<Parcelable>("vehicle_icon_details") as? VehicleIcon)?.apply {
      // Only when the extra is a VehicleIcon is it stored, and its display number, if present,
      // becomes the toolbar title.
      viewModel.vehicleIcon = this
      displayNumber?.let {
        val title = getString(R.string.details_vehicle_display_name, it)
        initToolbar(title, true)
      }
    }
    // setupIconRecycler must run before observeVehicleIcon, because that observer pushes new lists
    // into the adapter created there; without an adapter the safe call would skip the update.
    setupClickListeners()
    setupIconRecycler()
    observeLoader()
    observeIconChange()
    observeDeviceDetails()
    observeVehicleIcon()
  }

  override fun onDestroy() {
    super.onDestroy()
    ComponentFactory.instance.release()
  }

  /**
   * Delivered on the main thread. Events arrive only between onStart and
   * onStop, because registration happens there.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onIconSelected(selectIconEventBus: IconSelectEventBus) {
    // Events with any other message are ignored; the payload is the chosen position in iconList.
    if (selectIconEventBus.message == "icon_selected_event") {
      val pos = selectIconEventBus.`object` as Int
      selectedIcon = viewModel.iconList[pos] as VehicleIconUiData?
      findViewById<RecyclerView>(R.id.icons_recycler_view).scrollToPosition(pos)
      val iconId = selectedIcon?.id
      val iconNewType = iconId?.let {
        viewModel.iconFactory.getIconById(it).type
      }
      // iconNewType is null when the entry at pos is null or has no id.
      EventTracker.track(AnalyticsConfig.selectIconAction, AnalyticsConfig.selectIconLabel, iconNewType)
      selectedIcon?.apply {
        val savedIconId = viewModel.currentIconUiData?.id
        // The dialog opens only when the pick differs from the icon last applied, so tapping the
        // current icon just scrolls to it.
        if (savedIconId != id) {
          showIconChangeDialog(pos)
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()
    screenStartTime = System.currentTimeMillis()
    registerEventBus()
  }

  override fun onStop() {
    super.onStop()
    viewModel.fireScreenEvent(screenStartTime)
    unregisterEventBus()
  }

  private fun observeVehicleIcon() {
    // fetchVehicleIconData may return null, and then no observer is attached. Each emission hides
    // the loader; an error shows a toast and leaves the list as it is, while data replaces
    // vehicleIcon, rebuilds iconList and hands it to the adapter.
    viewModel.fetchVehicleIconData()?.observe(
      this,
      object : Observer<DataWrapper<VehicleIcon>> {
        override fun onChanged(vehicleIcon: DataWrapper<VehicleIcon>?) {
          viewModel.showLoader.value = false
          val iconData = vehicleIcon as DataWrapper<VehicleIcon>
          if (iconData.error != null) {
            ToastUtils.show()
            return
          }
          iconData.data?.apply {
            viewModel.vehicleIcon = this
            viewModel.createIconList()
            viewModel.selectIconAdapter?.updateItems(viewModel.iconList)
          }
        }
      }
    )
  }

  private fun setupIconRecycler() {
    // The list is built first so the adapter is created with its entries.
    viewModel.createIconList()
    viewModel.selectIconAdapter = VehicleIconSelectAdapter(
      this,
      viewModel.iconList,
      0,
      VehicleIconDetailsActivityViewModel.IconType.VEHICLE_ICON
    )
    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

    findViewById<RecyclerView>(
      R.id.icons_recycler_view
    ).layoutManager = layoutManager

    findViewById<RecyclerView>(
      R.id.icons_recycler_view
    ).adapter = viewModel.selectIconAdapter

    findViewById<RecyclerView>(R.id.icons_recycler_view).addOnScrollListener(object :
      RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      }

      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // -1 asks whether the list can still scroll back towards its start
        when {
          // While the list can still scroll back, the dot before the last visible item is lit,
          // e.g. last visible 4 lights dot 3; at the start, dot 0 is lit.
          recyclerView.canScrollHorizontally(-1) ->
            updateDots(layoutManager.findLastVisibleItemPosition() - 1)
          else -> updateDots(0)
        }
      }
    })

    setupDots()
  }

  private fun setupClickListeners() {
    // Tapping edit_display_number_iv switches the name field into edit mode: enabled, focused with
    // the cursor at the end, a blue underline, and the save button shown in place of the edit
    // icon.
    findViewById<ImageView>(R.id.edit_display_number_iv).setOnClickListener {
      findViewById<LocoTextInputEditText>(R.id.display_name_et).apply {
        isEnabled = true
      }
      KeyboardUtils.showKeyboard(this, findViewById(R.id.display_name_et))
      findViewById<LocoTextInputEditText>(R.id.display_name_et).apply {
        requestFocus()
        setSelection(length())
      }
      findViewById<View>(R.id.bottom_line_view).apply {
        setBackgroundColor(
          ColorHelper.toColor(
            ContextCompat.getColor(
              this@VehicleIconDetailActivity,
              R.color.textlink_blue
            )
          )
        )
      }
      findViewById<ImageView>(R.id.edit_display_number_iv).apply {
        hide()
      }
      findViewById<LocoButton>(R.id.save_button).apply {
        show()
      }
      EventTracker.track(AnalyticsConfig.editNameEvent)
    }

    // Save undoes each edit-mode change, then sends the field's current text; the field keeps that
    // text until the request's result arrives.
    findViewById<LocoButton>(R.id.save_button).setOnClickListener {
      KeyboardUtils.hideKeyboard(findViewById(R.id.display_name_et), this)
      findViewById<LocoTextInputEditText>(R.id.display_name_et).apply {
        isEnabled = false
      }
      findViewById<ImageView>(R.id.edit_display_number_iv).apply {
        show()
      }
      findViewById<View>(R.id.bottom_line_view).apply {
        background = ContextCompat.getDrawable(
          this@VehicleIconDetailActivity,
          R.color.border
        )
      }
      findViewById<LocoButton>(R.id.save_button).apply {
        hide()
      }
      changeDisplayNumber(findViewById<LocoTextInputEditText>(R.id.display_name_et).text.toString())
      EventTracker.track(AnalyticsConfig.saveNameEvent)
    }
  }

  /**
   * True only between an edit tap and a save tap, since it needs both the enabled field and the
   * visible save button.
   */
  private fun isEditingName(): Boolean {
    return findViewById<LocoTextInputEditText>(R.id.display_name_et).isEnabled &&
      findViewById<LocoButton>(R.id.save_button).isVisible
  }

  private fun showDiscardDialog() {
    ConfirmationDialog(
      this@VehicleIconDetailActivity,
      "",
      getString(R.string.discard_vehicle_name_change),
      getString(R.string.yes_text),
      getString(R.string.no_text),
      object : ConfirmationListener {
        override fun onPositive() {
          // Yes leaves without saving, so the result carries the name last stored in
          // deviceDetails, not the typed text.
          returnResult()
        }

        override fun onNegative() {
          // Nothing to do; the name stays under edit
        }
      },
      false
    )
  }

  override fun onBackPressed() {
    KeyboardUtils.hideKeyboard(findViewById(R.id.main_ll), this)
    // With an unsaved name edit, leaving needs confirmation; otherwise the result is returned at
    // once.
    if (isEditingName()) {
      showDiscardDialog()
    } else {
      returnResult()
    }
  }

  private fun returnResult() {
    // Either extra is null when no icon or no device details were loaded; the result is still sent
    // with RESULT_OK.
    val data = Intent().putExtra(
      VehicleDetailActivity.VEHICLE_ICON_KIND,
      viewModel.vehicleIcon?.iconKind
    ).putExtra(
      VehicleDetailActivity.VEHICLE_DISPLAY_NUMBER,
      viewModel.deviceDetails?.displayNumber
    )
    this.setResult(Activity.RESULT_OK, data)
    finish()
  }

  private fun observeIconChange() {
    viewModel.iconChangeData.observe(
      this,
      Observer {
        // A null emission, or one without data, leaves the icon unchanged. On success pendingIcon
        // becomes the current icon, so picking it again no longer opens the dialog.
        if (it != null) {
          it.data?.apply {
            viewModel.vehicleIcon?.iconKind = this
            viewModel.currentIconUiData = pendingIcon
          }
        }
      }
    )
  }

  private fun observeLoader() {
    viewModel.showLoader.observe(
      this,
      Observer {
        // The progress view follows showLoader, which each response observer in this activity sets
        // to false.
        findViewById<View>(R.id.progress_view).setVisible(it)
      }
    )
  }

  private fun observeDeviceDetails() {
    // As with icon data, a null LiveData means nothing is observed. Success stores deviceDetails,
    // retitles the toolbar only when displayNumber is non-null, and fills the detail views.
    viewModel.fetchDeviceDetailsData()?.observe(
      this,
      object : Observer<DataWrapper<DeviceDetails>> {
        override fun onChanged(deviceDetails: DataWrapper<DeviceDetails>?) {
          viewModel.showLoader.value = false
          val deviceData = deviceDetails as DataWrapper<DeviceDetails>
          if (deviceData.error != null) {
            ToastUtils.show()
            return
          }
          deviceData.data?.apply {
            viewModel.deviceDetails = this
            displayNumber?.apply {
              setToolbarTitle(this)
            }
            bindDeviceDetails(this)
          }
        }
      }
    )
  }

  private fun setToolbarTitle(displayNumber: String) {
    supportActionBar?.title = getString(R.string.details_vehicle_display_name, displayNumber)
  }

  /**
   * A null number, device type or serial number leaves that view showing its previous text.
   */
  private fun bindDeviceDetails(deviceDetails: DeviceDetails) {
    findViewById<LocoTextInputEditText>(R.id.display_name_et).apply {
      setText(Editable.Factory.getInstance().newEditable(deviceDetails.displayNumber))
    }
    findViewById<TextView>(R.id.odometer_reading_tv).apply {
      text = deviceDetails.odometerReading.toString()
    }
    deviceDetails.number?.apply {
      findViewById<TextView>(R.id.registration_number_tv).text = this
    }
    deviceDetails.deviceType?.apply {
      findViewById<TextView>(R.id.device_type_tv).text = this
    }
    deviceDetails.serialNumber?.apply {
      findViewById<TextView>(R.id.serial_number_tv).text = this
    }
    findViewById<TextView>(R.id.installation_date_tv).text =
      formatDate(deviceDetails.installatedTS)
    findViewById<TextView>(R.id.subscription_start_date_tv).text =
      formatDateTime(deviceDetails.subscriptionStartingTs)
    findViewById<TextView>(R.id.subscription_expiry_tv).text =
      formatDateTime(deviceDetails.subscriptionExpiresTs)
  }

  /**
   * A null timestamp gives an empty string and 0 gives the no_value string; any other value is
   * formatted with dateTimeFormat.
   */
  private fun formatDateTime(timeStamp: Long?) = timeStamp?.let {
    if (it.toLong() != 0L) {
      DateFormatterConstants.dateTimeFormat.format(Date(TimeUnit.MILLISECONDS.toMicros(it)))
    } else getString(R.string.no_value)
  } ?: ""

  /**
   * Same rules as formatDateTime, using the date-only format.
   */
  private fun formatDate(timeStamp: Long?) = timeStamp?.let {
    if (it.toLong() != 0L) {
      DateFormatterConstants.dateFormat.format(Date(TimeUnit.MILLISECONDS.toMicros(it)))
    } else getString(R.string.no_value)
  } ?: ""

  private fun changeDisplayNumber(newName: String) {
    // Each save attaches an observer to the LiveData returned for that request, if there is one.
    // When the result carries a name, it is stored in deviceDetails and shown in both the field
    // and the toolbar; a null result or null data leaves them untouched.
    viewModel.changeVehicleDisplayNumber(newName)?.observe(
      this,
      Observer {
        viewModel.showLoader.value = false
        if (it != null) {
          it.data?.let { displayNumber ->
            viewModel.deviceDetails?.displayNumber = displayNumber
            findViewById<LocoTextInputEditText>(R.id.display_name_et).apply {
              setText(Editable.Factory.getInstance().newEditable(displayNumber))
            }
            setToolbarTitle(displayNumber)
          }
        }
      }
    )
  }

  private fun showIconChangeDialog(pos: Int) {
    val confirmIconChangeMessage = getString(R.string.sure_change_the_vehicle_icon)
    val appliedToAllMessage = getString(R.string.apply_to_all_vehicles)
    val positiveButtonText = getString(R.string.yes_text)
    val negativeButtonText = getString(R.string.cancel_caps)
    // The first callback calls changeVehicleIconById when confirmed, recording pos and pendingIcon
    // before the request so observeIconChange can apply them. When cancelled, it scrolls back to
    // selectedPosition, the last confirmed icon, reselects it and refreshes the adapter.
    IconChangeDialog(confirmIconChangeMessage, appliedToAllMessage, positiveButtonText,
      negativeButtonText,
      {
        if (it) {
          selectedIcon?.apply {
            selectedPosition = pos
            pendingIcon = this
            changeVehicleIconById(this)
          }
        } else {
          viewModel.selectIconAdapter?.apply {
            findViewById<RecyclerView>(R.id.icons_recycler_view).scrollToPosition(selectedPosition)
            selectPosition(selectedPosition)
            updateItems(viewModel.iconList)
          }
        }
      },
      {
        // The second callback also sets iconFactory.currentIcon before calling
        // changeAllVehicleIcon; a false value does nothing here, so the list is not scrolled back
        // on this path.
        if (it) {
          selectedIcon?.apply {
            selectedPosition = pos
            pendingIcon = this
            viewModel.iconFactory.currentIcon = id
            changeAllVehicleIcons(this)
          }
        }
      }).show(supportFragmentManager, "vehicle_icon_change_dialog")
  }

  private fun changeAllVehicleIcons(icon: VehicleIconUiData) {
    // Both change paths copy their result into iconChangeData, so observeIconChange alone applies
    // the new icon.
    viewModel.changeAllVehicleIcon(icon.id).observe(this, Observer {
      viewModel.showLoader.value = false
      viewModel.iconChangeData.value = it
    })
  }

  private fun changeVehicleIconById(icon: VehicleIconUiData) {
    // changeVehicleIconById can return null, and then no result is observed.
    viewModel.changeVehicleIconById(icon.id)?.observe(this, Observer {
      viewModel.showLoader.value = false
      viewModel.iconChangeData.value = it
    })
  }

  private fun updateDots(selectedIndex: Int) {
    // Every dot is reset to gray, then the one at selectedIndex is lit teal. An index outside the
    // children, such as -1 or one past the last dot, leaves them all gray because getChildAt
    // returns null.
    for (index in 0 until findViewById<LinearLayout>(R.id.dots_linear_layout).childCount) {
      val view = findViewById<LinearLayout>(R.id.dots_linear_layout).getChildAt(index)
      view.findViewById<ImageView>(R.id.vehicle_icon_dots_iv).setImageResource(R.drawable.bg_shape_dot_gray)
    }
    findViewById<LinearLayout>(R.id.dots_linear_layout).getChildAt(selectedIndex)?.apply {
      findViewById<ImageView>(R.id.vehicle_icon_dots_iv)?.apply {
        setImageResource(R.drawable.bg_shape_dot_teal)
      }
    }
    findViewById<LinearLayout>(R.id.dots_linear_layout).getChildAt(selectedIndex)?.apply {
      findViewById<ImageView>(R.id.vehicle_icon_dots_iv)?.apply {
        drawable?.let { DrawableUtils.wrap(it) }
      }
    }
  }

  private fun setupDots() {
    val dotCount = viewModel.iconFactory.getIcons().size
    // Starting at 1 adds one dot fewer than there are icons, e.g. 5 icons give 4 dots at indices 0
    // to 3. The throwaway RelativeLayout only supplies layout params for inflation.
    for (index in 1 until dotCount) {
      val view = layoutInflater.inflate(
        R.layout.layout_vehicle_icon_dots,
        RelativeLayout(this), false
      )
      view.findViewById<ImageView>(R.id.vehicle_icon_dots_iv).apply {
        setImageResource(R.drawable.bg_shape_dot_gray)
      }
      findViewById<LinearLayout>(R.id.dots_linear_layout).addView(view)
    }
    // Lights the first dot to match the list's starting scroll position.
    updateDots(0)
  }

  override fun onViewCreated(view: View) {
  }
}
