/*
 * Renders one vehicle row in a list and wires its clicks. bind resets and then sets the row's
 * colours, renewal badges, state label, movement status line, speed, address and last-checked
 * text, all from a single Vehicle. The click handlers do not keep the bound vehicle. They look it
 * up again through getVehicleCallback with the holder's adapter position at click time. From there
 * they post an OpenScreenEvent on the default EventBus, show a RenewalDialog through
 * fragmentManager, or open the vehicle through the injected activityNavigator, which the init
 * block fills before any handler can run.
 */
package vehicle.list.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.THANGJING1.R as AppR
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import javax.inject.Inject
import app.fleet.landing.manager.feature.FeatureToggles
import app.databinding.vehicle.common.events.OpenScreenEvent
import app.databinding.core.data.repository.VehicleStateRepository
import app.common.navigation.ActivityNavigator
import app.core.common.util.ColorHelper
import app.common.utils.MovementTimeUtils
import app.common.utils.TimeUtils
import app.core.common.analytics.AnalyticsConfig
import app.core.common.analytics.AnalyticsEvent
import app.core.common.analytics.AnalyticsTracker
import app.databinding.core.callback.ResponseCallback
import app.core.common.di.component.ComponentFactory
import app.utils.ViewUtils
import app.databinding.common.holder.BaseViewHolder
import app.core.analytics.EventLogger
import app.databinding.vehicleinfo.VehicleUtils
import app.databinding.vehicleinfo.expiry.ExpiryFormatter
import app.databinding.vehicleinfo.renewal.dialog.RenewalDialog

/**
 * fragmentManager only hosts the renewal dialog. getVehicleCallback maps an adapter position to
 * its current Vehicle, so every click handler works on the data as it is at click time, not as it
 * was when the row was bound.
 */
class VehicleViewHolder(
    itemView: View,
    private val fragmentManager: FragmentManager,
    private val getVehicleCallback: ResponseCallback<Vehicle, Int>
) :
    BaseViewHolder<Vehicle>(itemView) {
    /**
     * This field is lateinit and is set only by the inject call in init. Reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var activityNavigator: ActivityNavigator

    init {
        // Injection runs during construction, so activityNavigator is ready before setListeners
        // wires the sensors click that uses it.
        ComponentFactory.getInstance().component().inject(this)
    }

    /**
     * A negative position means the holder has no adapter position, and the method then does
     * nothing. Otherwise it passes the vehicle id and the single-vehicle mode to the dialog
     * through a Bundle, shows the dialog, and only then tracks the renewal event.
     */
    fun openRenewalDialog(position: Int) {
        if (position < 0)
            return
        val vehicleModel = getVehicleCallback.onResponse(position)
        val vehicleId = vehicleModel.uniqueId.toLong()
        val renewalArgs = Bundle()
        val fragment = "RENEWAL_SINGLE_VEH"
        renewalArgs.putLong("VEH_ID", vehicleId)
        renewalArgs.putString("FRAGMENT", fragment)
        val renewalDialog: RenewalDialog = RenewalDialog.newInstance(renewalArgs)
        renewalDialog.show(fragmentManager, "RENEWAL_DIALOG")
        // isExpiring is checked first, so a vehicle whose isExpiring is false is reported with the
        // expired name. The chosen name is stored as the attribute value under vehicleIdKey.
        val eventName = if (vehicleModel.isExpiring) {
            AnalyticsConfig.instance.expiringEventName()
        } else {
            AnalyticsConfig.instance.expiredEventName()
        }
        AnalyticsTracker.track(
            AnalyticsConfig.instance.renewalEventName(),
            AnalyticsEvent().apply { add(AnalyticsConfig.instance.vehicleIdKey(), eventName) }
        )
    }

    /**
     * Holders are reused for other vehicles, so every view that a branch below can change is first
     * reset here. Without the reset, colours, badges and labels from the previously bound vehicle
     * would stay on screen.
     */
    override fun bind(vehicle: Vehicle) {
        val context: Context = itemView.context
        // The name colour is reset to the list default because only expired vehicles turn it red
        // further down.
        itemView.findViewById<RelativeLayout>(R.id.vehicle_sensors_rl)
            .setBackgroundColor(ColorHelper.getColor(AppR.color.light_green_10))
        itemView.findViewById<TextView>(R.id.vehicle_name).setTextColor(
            ContextCompat.getColor(
                context,
                AppR.color.listprimary_black
            )
        )
        // The sensors panel is shown only for a vehicle that has GPS, is not expired, and does not
        // have movement code 6.
        ViewUtils.setVisibility(
            itemView.findViewById<RelativeLayout>(R.id.vehicle_sensors_rl),
            vehicle.isGpsInstalled && !vehicle.isExpired && vehicle.movementStatus != 6,
            true
        )
        // All four renewal views start hidden, so only the branch below can bring back the one
        // that fits.
        ViewUtils.hide(itemView.findViewById<ShimmerFrameLayout>(R.id.view_expiring_shimmer))
        ViewUtils.hide(itemView.findViewById<TextView>(R.id.tv_req_raised))
        ViewUtils.hide(itemView.findViewById<Group>(R.id.expiry_group))
        ViewUtils.hide(itemView.findViewById<TextView>(R.id.tv_renew_now))
        // The renewal area applies only to GPS vehicles that are expired or expiring. A null
        // renewal_status shows only the shimmer. Any known status shows the expiry group.
        if ((vehicle.isExpired || vehicle.isExpiring) && vehicle.isGpsInstalled) {
            if (vehicle.renewal_status == null) {
                ViewUtils.show(itemView.findViewById<ShimmerFrameLayout>(R.id.view_expiring_shimmer))
            } else {
                // With the toggle on, exactly one badge is visible. For example, status 0 shows
                // tv_req_raised, while status 1 or 2 shows tv_renew_now.
                if (FeatureToggles.getInstance().isEnabled("general_vehicle_renewal")) {
                    ViewUtils.setVisibility(
                        itemView.findViewById<TextView>(R.id.tv_req_raised),
                        vehicle.renewal_status == 0,
                        true
                    )
                    ViewUtils.setVisibility(
                        itemView.findViewById<TextView>(R.id.tv_renew_now),
                        vehicle.renewal_status != 0,
                        true
                    )
                } else {
                    ViewUtils.hide(itemView.findViewById<TextView>(R.id.tv_req_raised))
                    ViewUtils.hide(itemView.findViewById<TextView>(R.id.tv_renew_now))
                }
                // The expiry group and its formatted text appear whenever renewal_status is known,
                // whether or not the toggle is on.
                ViewUtils.hide(itemView.findViewById<ShimmerFrameLayout>(R.id.view_expiring_shimmer))
                ViewUtils.show(itemView.findViewById<Group>(R.id.expiry_group))
                itemView.findViewById<TextView>(R.id.tv_expire_text).text = ExpiryFormatter.format(
                    vehicle, itemView.context.resources
                )
            }
        }
        // The state label is shown only when the repository resolves the state code. Otherwise it
        // is hidden and its text is cleared, so a reused row does not keep the previous vehicle's
        // state name.
        if (vehicle.state != null && VehicleStateRepository.instance.getVehicleState(vehicle.state) != null) {
            val vehicleState = VehicleStateRepository.instance.getVehicleState(vehicle.state)
            ViewUtils.show(itemView.findViewById<AppCompatTextView>(R.id.state))
            itemView.findViewById<AppCompatTextView>(R.id.state).text = vehicleState?.name
        } else {
            ViewUtils.hide(itemView.findViewById<AppCompatTextView>(R.id.state))
            itemView.findViewById<AppCompatTextView>(R.id.state).text = ""
        }
        itemView.findViewById<TextView>(R.id.vehicle_name).text = vehicle.vehicleNumber
        // color, movementStatus and since are filled by the branches below. If movementStatus
        // stays empty, the movement layout is hidden later.
        var color: Int = ContextCompat.getColor(context, AppR.color.black)
        var movementStatus: String? = ""
        var since = ""

        // For a vehicle without GPS, movementStatus stays empty, so the movement line is hidden
        // and bind returns before the location block.
        if (!vehicle.isGpsInstalled) {
            ViewUtils.hide(itemView.findViewById<LinearLayout>(R.id.location_layout))
            ViewUtils.show(itemView.findViewById<TextView>(R.id.tv_no_gps))
            ViewUtils.hide(itemView.findViewById<TextView>(R.id.speed_tv))
        } else {
            // For an expired vehicle, movementStatus stays empty here as well, so the movement
            // line is hidden and the location block is skipped by the early return.
            if (vehicle.isExpired) {
                itemView.findViewById<TextView>(R.id.vehicle_name)
                    .setTextColor(ContextCompat.getColor(context, AppR.color.cherry_red))
                ViewUtils.hide(itemView.findViewById<LinearLayout>(R.id.location_layout))
                ViewUtils.hide(itemView.findViewById<TextView>(R.id.tv_no_gps))

                color = ContextCompat.getColor(context, AppR.color.expired_color)
                ViewUtils.hide(itemView.findViewById<TextView>(R.id.speed_tv))
            } else if (MovementTimeUtils.isValid(vehicle.movementSince)) {
                ViewUtils.show(itemView.findViewById<LinearLayout>(R.id.location_layout))
                ViewUtils.hide(itemView.findViewById<TextView>(R.id.tv_no_gps))
                // Movement status codes: 1 stopped, 2 intermediate, 3 running, 5 low network, 6 no data
                when (vehicle.movementStatus) {
                    3 -> {
                        movementStatus = context.getString(AppR.string.running_text)
                        color = ContextCompat.getColor(context, AppR.color.running_color)
                        // Speed is shown only when its value, truncated to Int, is above zero. For
                        // example, 42.5 becomes 42 and is shown with its unit, while 0.7 becomes
                        // 0, so takeIf gives null and the elvis branch hides the view.
                        vehicle.speed
                            ?.takeIf { (vehicle.speed?.value?.toInt() ?: 0) > 0 }
                            ?.also {
                                itemView.findViewById<TextView>(R.id.speed_tv).text = it.valueWithUnit
                                ViewUtils.show(itemView.findViewById<TextView>(R.id.speed_tv))
                            } ?: ViewUtils.hide(itemView.findViewById<TextView>(R.id.speed_tv))
                    }
                    2 -> {
                        movementStatus = context.getString(AppR.string.interm_text)
                        color = ContextCompat.getColor(context, AppR.color.black)
                        ViewUtils.hide(itemView.findViewById<TextView>(R.id.speed_tv))
                    }
                    1 -> {
                        movementStatus = context.getString(AppR.string.stopped_text)
                        color = ContextCompat.getColor(context, AppR.color.stopped_color)
                        ViewUtils.hide(itemView.findViewById<TextView>(R.id.speed_tv))
                    }
                    6 -> {
                        movementStatus = context.getString(AppR.string.no_data_text)
                        color = ContextCompat.getColor(context, AppR.color.no_data_color)
                        ViewUtils.hide(itemView.findViewById<TextView>(R.id.speed_tv))
                    }
                    5 -> {
                        movementStatus = context.getString(AppR.string.in_low_network_area)
                        color = ContextCompat.getColor(context, AppR.color.no_network_color)
                        ViewUtils.hide(itemView.findViewById<TextView>(R.id.speed_tv))
                    }
                    else -> ViewUtils.hide(itemView.findViewById<TextView>(R.id.speed_tv))
                }
                // This runs for every code, including unknown ones. For code 4, movementStatus
                // stays empty, but the since suffix is still appended, so the line shows only the
                // suffix after a leading space.
                since = TimeUtils.getVehicleMovementSince(vehicle.movementSince.toDouble(), context)
            } else {
                ViewUtils.show(itemView.findViewById<LinearLayout>(R.id.location_layout))
                ViewUtils.hide(itemView.findViewById<TextView>(R.id.tv_no_gps))
                ViewUtils.hide(itemView.findViewById<TextView>(R.id.speed_tv))
                movementStatus = vehicle.movementSince
            }
        }
        // For example, status "Running" and since "2h" become "Running", space, the since_text
        // string, space, "2h", space, and the from string.
        if (!TextUtils.isEmpty(since)) {
            movementStatus += " " + context.getString(AppR.string.since_text) + " " + since + " " + context.getString(
                AppR.string.from
            )
        }
        // The movement line needs both non-empty text and GPS. Otherwise the whole layout is
        // hidden.
        if (!TextUtils.isEmpty(movementStatus) && vehicle.isGpsInstalled) {
            ViewUtils.show(itemView.findViewById<ConstraintLayout>(R.id.movement_status_layout))
            itemView.findViewById<TextView>(R.id.last_movement_tv).text = movementStatus
            itemView.findViewById<TextView>(R.id.last_movement_tv).setTextColor(color)
        } else {
            ViewUtils.hide(itemView.findViewById<ConstraintLayout>(R.id.movement_status_layout))
        }
        // No-GPS and expired rows have already hidden location_layout, so the address views below
        // are left alone for them.
        if (!vehicle.isGpsInstalled || vehicle.isExpired)
            return

        val info = vehicle.location

        // While location is null, a loader replaces the address and the last-updated text is
        // hidden.
        if (info != null) {
            itemView.findViewById<TextView>(R.id.location).text = info.address
            ViewUtils.show(itemView.findViewById<TextView>(R.id.location))
            ViewUtils.hide(itemView.findViewById<View>(R.id.location_loader))
            ViewUtils.show(itemView.findViewById<TextView>(R.id.tv_last_updated))
            // If statusLastUpdated is null, this view is still shown, but its text is empty.
            itemView.findViewById<TextView>(R.id.tv_last_updated).text =
                getLastCheckedText(vehicle.statusLastUpdated)

        } else {
            ViewUtils.hide(itemView.findViewById<TextView>(R.id.location))
            ViewUtils.show(itemView.findViewById<View>(R.id.location_loader))
            ViewUtils.hide(itemView.findViewById<TextView>(R.id.tv_last_updated))
        }
    }

    /**
     * A null timestamp gives an empty string. Otherwise the last_checked format is filled with
     * TimeUtils.getLastChecked, which receives the timestamp together with the current
     * System.currentTimeMillis().
     */
    fun getLastCheckedText(statusLastUpdated: Long?): String {
        if (statusLastUpdated == null) {
            return ""
        }

        return itemView.context.getString(
            AppR.string.last_checked,
            TimeUtils.getLastChecked(
                statusLastUpdated, System.currentTimeMillis(),
                itemView.resources
            )
        )
    }

    /**
     * Each handler reads adapterPosition when it is clicked, not when it is registered. A negative
     * position is ignored, so clicks on a row that has no adapter position do nothing.
     */
    override fun setListeners() {
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val position = adapterPosition
                if (position < 0) return
                val vehicle: Vehicle =
                    getVehicleCallback.onResponse(position)
                val vehicleId =
                    vehicle.uniqueId.toLong()
                // There are three routes, checked in order: a GPS vehicle that is expired goes to
                // the expired screen, a vehicle without GPS goes to the no-GPS screen, and every
                // other vehicle goes to the detail screen. Each route posts its key with the
                // vehicle id.
                if (vehicle.isGpsInstalled && vehicle.isExpired) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        OpenScreenEvent(
                            "open_veh_expired_fragment",
                            vehicleId
                        )
                    )
                } else if (!vehicle.isGpsInstalled) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        OpenScreenEvent(
                            "open_no_gps_fragment",
                            vehicleId
                        )
                    )
                } else
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        OpenScreenEvent(
                            "open_vehicle_detail_fragment",
                            vehicleId
                        )
                    )
            }
        })
        // The null checks let this holder work with layouts that lack these views.
        val renewNow = itemView.findViewById<TextView>(R.id.tv_renew_now)
        if (renewNow != null) {
            // The position is passed unchecked because openRenewalDialog returns early for a
            // negative value itself.
            renewNow.setOnClickListener { openRenewalDialog(adapterPosition) }
        }
        val view = itemView.findViewById<RelativeLayout>(R.id.vehicle_sensors_rl)
        if (view != null) {
            // Unlike the whole-row click, this one navigates directly through activityNavigator.
            // It then logs the detail event with the value from VehicleUtils through EventLogger,
            // not AnalyticsTracker.
            view.setOnClickListener {
                if (adapterPosition < 0) return@setOnClickListener
                val vehicle = getVehicleCallback.onResponse(adapterPosition)
                val vehicleId = vehicle.uniqueId.toLong()
                activityNavigator.openVehicle(itemView.context, vehicleId)
                EventLogger.log(
                    AnalyticsConfig.instance.vehicleDetailEventName(),
                    AnalyticsEvent().apply {
                        add(
                            AnalyticsConfig.instance.vehicleDataKey(),
                            VehicleUtils.getEventValue(vehicle)
                        )
                    }
                )
            }
        }
    }

}
