/*
 * Finds the generated data-binding class for a layout and builds it over an inflated root view.
 * The static layoutIds table turns a resource layout id into a small local key, and a switch on
 * that key checks the root's tag before it calls the binding constructor. The View overload
 * handles all 43 layouts. The View[] overload handles only the two partial layouts that also take
 * an array of roots. getLayoutId uses the nested LayoutIdLookup table to turn a root tag back into
 * a resource id. collectDependencies supplies further mappers for layouts that return null here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.THANGJING1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.bindings.ActivityBuyTaltazoNewBinding;
import app.databinding.bindings.ActivityExistingIssuesBinding;
import app.databinding.bindings.ActivityReportIssueBinding;
import app.databinding.bindings.ActivitySensorInformationBinding;
import app.databinding.bindings.ActivityVehicleIconDetailBinding;
import app.databinding.bindings.AddDeliveryAddressBinding;
import app.databinding.bindings.BottomBarBinding;
import app.databinding.bindings.ContentLanguagePaletteBinding;
import app.databinding.bindings.DailogTransactionStatusBinding;
import app.databinding.bindings.DeliveryAddressBinding;
import app.databinding.bindings.DialogImagePickerBinding;
import app.databinding.bindings.FragmentCreateNewLimitBinding;
import app.databinding.bindings.FragmentEnterOtpBinding;
import app.databinding.bindings.FragmentEnterOtpSigninBinding;
import app.databinding.bindings.FragmentTaltazoVehicleClassBinding;
import app.databinding.bindings.FragmentTaltazoVehicleDetailsBinding;
import app.databinding.bindings.FragmentLimitActiveBinding;
import app.databinding.bindings.FragmentLoadMoneyRequestBinding;
import app.databinding.bindings.FragmentMabFaqBinding;
import app.databinding.bindings.FragmentNumberLoginBinding;
import app.databinding.bindings.FragmentSelectFleetSizeBinding;
import app.databinding.bindings.FragmentVerifyPhoneNoBinding;
import app.databinding.bindings.InAppNotificationFragmentBinding;
import app.databinding.bindings.ItemButtonBinding;
import app.databinding.bindings.ItemDeliveryAddressBinding;
import app.databinding.bindings.ItemTaltazoBannerBinding;
import app.databinding.bindings.ItemShimmerTaltazoVehicleClassBinding;
import app.databinding.bindings.ItemTxnConvFeeBinding;
import app.databinding.bindings.LayoutEnterVehicleBinding;
import app.databinding.bindings.LayoutTaltazoBenefitsBinding;
import app.databinding.bindings.LayoutTaltazoBuyStepsBinding;
import app.databinding.bindings.LayoutPriceBreakupBinding;
import app.databinding.bindings.LayoutSensorInfoShimmerBinding;
import app.databinding.bindings.LayoutVehicleClassBinding;
import app.databinding.bindings.PartialAppbarLayoutBinding;
import app.databinding.bindings.PartialIxlevioAccountDetailBinding;
import app.databinding.bindings.PartialTransactMoneyButtonBinding;
import app.databinding.bindings.SpinnerViewBinding;
import app.databinding.bindings.ToolbarBinding;
import app.databinding.bindings.VehicleDetailsLayoutBinding;
import app.databinding.bindings.VehicleDetailsRecyclerviewLayoutBinding;
import app.databinding.bindings.ViewLoaderBinding;
import app.databinding.bindings.WidgetPhoneNumberBinding;
import app.databinding.extra.ExtraBinderMapper;

/**
 * Maps layout resource ids and root view tags to this module's generated binding classes. Adding a
 * layout needs a constant, an entry in layoutIds, a case in each getDataBinder it supports, and a
 * tag in LayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * These numbers run from 1 to 43 and serve only as switch keys. None may be 0, because
   * getDataBinder reads 0 as a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYBUYTALTAZONEW = 1;

  /**
   * Each key is used in layoutIds and in a switch case. Keys only need to be distinct and
   * positive, so their order carries no meaning.
   */
  private static final int LAYOUT_ACTIVITYEXISTINGISSUES = 2;

  private static final int LAYOUT_ACTIVITYREPORTISSUE = 3;

  private static final int LAYOUT_ACTIVITYSENSORINFORMATION = 4;

  private static final int LAYOUT_ACTIVITYVEHICLEICONDETAIL = 5;

  private static final int LAYOUT_ADDDELIVERYADDRESS = 6;

  private static final int LAYOUT_BOTTOMBAR = 7;

  private static final int LAYOUT_CONTENTLANGUAGEPALETTE = 8;

  private static final int LAYOUT_DAILOGTRANSACTIONSTATUS = 9;

  private static final int LAYOUT_DELIVERYADDRESS = 10;

  private static final int LAYOUT_DIALOGIMAGEPICKER = 11;

  private static final int LAYOUT_FRAGMENTCREATENEWLIMIT = 12;

  private static final int LAYOUT_FRAGMENTENTEROTP = 13;

  private static final int LAYOUT_FRAGMENTENTEROTPSIGNIN = 14;

  private static final int LAYOUT_FRAGMENTTALTAZOVEHICLECLASS = 15;

  private static final int LAYOUT_FRAGMENTTALTAZOVEHICLEDETAILS = 16;

  private static final int LAYOUT_FRAGMENTLIMITACTIVE = 17;

  private static final int LAYOUT_FRAGMENTLOADMONEYREQUEST = 18;

  private static final int LAYOUT_FRAGMENTMABFAQ = 19;

  private static final int LAYOUT_FRAGMENTNUMBERLOGIN = 20;

  private static final int LAYOUT_FRAGMENTSELECTFLEETSIZE = 21;

  private static final int LAYOUT_FRAGMENTVERIFYPHONENO = 22;

  private static final int LAYOUT_INAPPNOTIFICATIONFRAGMENT = 23;

  private static final int LAYOUT_ITEMBUTTON = 24;

  private static final int LAYOUT_ITEMDELIVERYADDRESS = 25;

  private static final int LAYOUT_ITEMTALTAZOBANNER = 26;

  private static final int LAYOUT_ITEMSHIMMERTALTAZOVEHICLECLASS = 27;

  private static final int LAYOUT_ITEMTXNCONVFEE = 28;

  private static final int LAYOUT_LAYOUTENTERVEHICLE = 29;

  private static final int LAYOUT_LAYOUTTALTAZOBENEFITS = 30;

  private static final int LAYOUT_LAYOUTTALTAZOBUYSTEPS = 31;

  private static final int LAYOUT_LAYOUTPRICEBREAKUP = 32;

  private static final int LAYOUT_LAYOUTSENSORINFOSHIMMER = 33;

  private static final int LAYOUT_LAYOUTVEHICLECLASS = 34;

  private static final int LAYOUT_PARTIALAPPBARLAYOUT = 35;

  private static final int LAYOUT_PARTIALIXLEVIOACCOUNTDETAIL = 36;

  private static final int LAYOUT_PARTIALTRANSACTMONEYBUTTON = 37;

  private static final int LAYOUT_SPINNERVIEW = 38;

  private static final int LAYOUT_TOOLBAR = 39;

  private static final int LAYOUT_VEHICLEDETAILSLAYOUT = 40;

  private static final int LAYOUT_VEHICLEDETAILSRECYCLERVIEWLAYOUT = 41;

  private static final int LAYOUT_VIEWLOADER = 42;

  /**
   * The highest key equals the number of layouts, 43. Both lookup tables are sized for 43 entries,
   * so a new layout would take key 44.
   */
  private static final int LAYOUT_WIDGETPHONENUMBER = 43;

  /**
   * Filled once by the static block below when the class is loaded, then only read. Keys are
   * R.layout ids and values are the local keys above, for example R.layout.toolbar maps to 39.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(43);

  static {
    // A layout id missing here makes getDataBinder return null for it, even if the layout has a
    // switch case.
    layoutIds.put(R.layout.activity_buy_taltazo_new, LAYOUT_ACTIVITYBUYTALTAZONEW);
    // Every entry has a matching tag in LayoutIdLookup.tagToLayoutId, so getLayoutId and
    // getDataBinder agree on which layouts belong here.
    layoutIds.put(R.layout.activity_existing_issues, LAYOUT_ACTIVITYEXISTINGISSUES);
    layoutIds.put(R.layout.activity_report_issue, LAYOUT_ACTIVITYREPORTISSUE);
    layoutIds.put(R.layout.activity_sensor_information, LAYOUT_ACTIVITYSENSORINFORMATION);
    layoutIds.put(R.layout.activity_vehicle_icon_detail, LAYOUT_ACTIVITYVEHICLEICONDETAIL);
    layoutIds.put(R.layout.add_delivery_address, LAYOUT_ADDDELIVERYADDRESS);
    layoutIds.put(R.layout.bottom_bar, LAYOUT_BOTTOMBAR);
    layoutIds.put(R.layout.content_language_palette, LAYOUT_CONTENTLANGUAGEPALETTE);
    layoutIds.put(R.layout.dailog_transaction_status, LAYOUT_DAILOGTRANSACTIONSTATUS);
    layoutIds.put(R.layout.delivery_address, LAYOUT_DELIVERYADDRESS);
    layoutIds.put(R.layout.dialog_image_picker, LAYOUT_DIALOGIMAGEPICKER);
    layoutIds.put(R.layout.fragment_create_new_limit, LAYOUT_FRAGMENTCREATENEWLIMIT);
    layoutIds.put(R.layout.fragment_enter_otp, LAYOUT_FRAGMENTENTEROTP);
    layoutIds.put(R.layout.fragment_enter_otp_signin, LAYOUT_FRAGMENTENTEROTPSIGNIN);
    layoutIds.put(R.layout.fragment_taltazo_vehicle_class, LAYOUT_FRAGMENTTALTAZOVEHICLECLASS);
    layoutIds.put(R.layout.fragment_taltazo_vehicle_details, LAYOUT_FRAGMENTTALTAZOVEHICLEDETAILS);
    layoutIds.put(R.layout.fragment_limit_active, LAYOUT_FRAGMENTLIMITACTIVE);
    layoutIds.put(R.layout.fragment_load_money_request, LAYOUT_FRAGMENTLOADMONEYREQUEST);
    layoutIds.put(R.layout.fragment_mab_faq, LAYOUT_FRAGMENTMABFAQ);
    layoutIds.put(R.layout.fragment_number_login, LAYOUT_FRAGMENTNUMBERLOGIN);
    layoutIds.put(R.layout.fragment_select_fleet_size, LAYOUT_FRAGMENTSELECTFLEETSIZE);
    layoutIds.put(R.layout.fragment_verify_phone_no, LAYOUT_FRAGMENTVERIFYPHONENO);
    layoutIds.put(R.layout.in_app_notification_fragment, LAYOUT_INAPPNOTIFICATIONFRAGMENT);
    layoutIds.put(R.layout.item_button, LAYOUT_ITEMBUTTON);
    layoutIds.put(R.layout.item_delivery_address, LAYOUT_ITEMDELIVERYADDRESS);
    layoutIds.put(R.layout.item_taltazo_banner, LAYOUT_ITEMTALTAZOBANNER);
    layoutIds.put(R.layout.item_shimmer_taltazo_vehicle_class, LAYOUT_ITEMSHIMMERTALTAZOVEHICLECLASS);
    layoutIds.put(R.layout.item_txn_conv_fee, LAYOUT_ITEMTXNCONVFEE);
    layoutIds.put(R.layout.layout_enter_vehicle, LAYOUT_LAYOUTENTERVEHICLE);
    layoutIds.put(R.layout.layout_taltazo_benefits, LAYOUT_LAYOUTTALTAZOBENEFITS);
    layoutIds.put(R.layout.layout_taltazo_buy_steps, LAYOUT_LAYOUTTALTAZOBUYSTEPS);
    layoutIds.put(R.layout.layout_price_breakup, LAYOUT_LAYOUTPRICEBREAKUP);
    layoutIds.put(R.layout.layout_sensor_info_shimmer, LAYOUT_LAYOUTSENSORINFOSHIMMER);
    layoutIds.put(R.layout.layout_vehicle_class, LAYOUT_LAYOUTVEHICLECLASS);
    layoutIds.put(R.layout.partial_appbar_layout, LAYOUT_PARTIALAPPBARLAYOUT);
    layoutIds.put(R.layout.partial_ixlevio_account_detail, LAYOUT_PARTIALIXLEVIOACCOUNTDETAIL);
    layoutIds.put(R.layout.partial_transact_money_button, LAYOUT_PARTIALTRANSACTMONEYBUTTON);
    layoutIds.put(R.layout.spinner_view, LAYOUT_SPINNERVIEW);
    layoutIds.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    layoutIds.put(R.layout.vehicle_details_layout, LAYOUT_VEHICLEDETAILSLAYOUT);
    layoutIds.put(R.layout.vehicle_details_recyclerview_layout, LAYOUT_VEHICLEDETAILSRECYCLERVIEWLAYOUT);
    layoutIds.put(R.layout.view_loader, LAYOUT_VIEWLOADER);
    layoutIds.put(R.layout.widget_phone_number, LAYOUT_WIDGETPHONENUMBER);
  }

  /**
   * Gets the result in three steps: turn layoutId into a local key, read the root view's tag, then
   * let the switch case for that key compare the tag and build the binding. An unknown layout id
   * gives null. A known id whose root has no tag, or the wrong tag, throws instead of giving null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key. An id from another module, or any id not put
    // in the static block, therefore becomes 0 and skips straight to the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be this mapper's, so views from other
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A known layout whose root lost its tag is treated as a hard error, not as an unhandled
      // layout, so no other mapper gets a chance to try it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so no case falls through to the next. All 43 keys
      // have a case in this overload.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUYTALTAZONEW: {
          // The literal is the receiver of equals, so a tag that is not a String fails the match
          // and reaches the throw instead of causing a cast error. For example, a root tagged
          // "layout/bottom_bar_0" reaching this case throws IllegalArgumentException naming
          // activity_buy_taltazo_new.
          if ("layout/activity_buy_taltazo_new_0".equals(tag)) {
            return new ActivityBuyTaltazoNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_taltazo_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXISTINGISSUES: {
          if ("layout/activity_existing_issues_0".equals(tag)) {
            return new ActivityExistingIssuesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_existing_issues is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTISSUE: {
          if ("layout/activity_report_issue_0".equals(tag)) {
            return new ActivityReportIssueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENSORINFORMATION: {
          if ("layout/activity_sensor_information_0".equals(tag)) {
            return new ActivitySensorInformationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sensor_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVEHICLEICONDETAIL: {
          if ("layout/activity_vehicle_icon_detail_0".equals(tag)) {
            return new ActivityVehicleIconDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vehicle_icon_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDDELIVERYADDRESS: {
          if ("layout/add_delivery_address_0".equals(tag)) {
            return new AddDeliveryAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for add_delivery_address is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMBAR: {
          if ("layout/bottom_bar_0".equals(tag)) {
            return new BottomBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTLANGUAGEPALETTE: {
          if ("layout/content_language_palette_0".equals(tag)) {
            return new ContentLanguagePaletteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_language_palette is invalid. Received: " + tag);
        }
        // The tag string and the error text use the same spelling as the resource name,
        // dailog_transaction_status. The string must match LayoutIdLookup character for character.
        case  LAYOUT_DAILOGTRANSACTIONSTATUS: {
          if ("layout/dailog_transaction_status_0".equals(tag)) {
            return new DailogTransactionStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dailog_transaction_status is invalid. Received: " + tag);
        }
        case  LAYOUT_DELIVERYADDRESS: {
          if ("layout/delivery_address_0".equals(tag)) {
            return new DeliveryAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for delivery_address is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIMAGEPICKER: {
          if ("layout/dialog_image_picker_0".equals(tag)) {
            return new DialogImagePickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_image_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATENEWLIMIT: {
          if ("layout/fragment_create_new_limit_0".equals(tag)) {
            return new FragmentCreateNewLimitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_new_limit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTEROTP: {
          if ("layout/fragment_enter_otp_0".equals(tag)) {
            return new FragmentEnterOtpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTEROTPSIGNIN: {
          if ("layout/fragment_enter_otp_signin_0".equals(tag)) {
            return new FragmentEnterOtpSigninBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_otp_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTALTAZOVEHICLECLASS: {
          if ("layout/fragment_taltazo_vehicle_class_0".equals(tag)) {
            return new FragmentTaltazoVehicleClassBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_taltazo_vehicle_class is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTALTAZOVEHICLEDETAILS: {
          if ("layout/fragment_taltazo_vehicle_details_0".equals(tag)) {
            return new FragmentTaltazoVehicleDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_taltazo_vehicle_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIMITACTIVE: {
          if ("layout/fragment_limit_active_0".equals(tag)) {
            return new FragmentLimitActiveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_limit_active is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOADMONEYREQUEST: {
          if ("layout/fragment_load_money_request_0".equals(tag)) {
            return new FragmentLoadMoneyRequestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_load_money_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMABFAQ: {
          if ("layout/fragment_mab_faq_0".equals(tag)) {
            return new FragmentMabFaqBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mab_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNUMBERLOGIN: {
          if ("layout/fragment_number_login_0".equals(tag)) {
            return new FragmentNumberLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_number_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTFLEETSIZE: {
          if ("layout/fragment_select_fleet_size_0".equals(tag)) {
            return new FragmentSelectFleetSizeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_fleet_size is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYPHONENO: {
          if ("layout/fragment_verify_phone_no_0".equals(tag)) {
            return new FragmentVerifyPhoneNoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_phone_no is invalid. Received: " + tag);
        }
        case  LAYOUT_INAPPNOTIFICATIONFRAGMENT: {
          if ("layout/in_app_notification_fragment_0".equals(tag)) {
            return new InAppNotificationFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for in_app_notification_fragment is invalid. Received: " + tag);
        }
        // Item layouts follow the same rule as screens: a recycled or hand-built row view must
        // keep its root tag, or this case throws.
        case  LAYOUT_ITEMBUTTON: {
          if ("layout/item_button_0".equals(tag)) {
            return new ItemButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDELIVERYADDRESS: {
          if ("layout/item_delivery_address_0".equals(tag)) {
            return new ItemDeliveryAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_delivery_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTALTAZOBANNER: {
          if ("layout/item_taltazo_banner_0".equals(tag)) {
            return new ItemTaltazoBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_taltazo_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHIMMERTALTAZOVEHICLECLASS: {
          if ("layout/item_shimmer_taltazo_vehicle_class_0".equals(tag)) {
            return new ItemShimmerTaltazoVehicleClassBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shimmer_taltazo_vehicle_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTXNCONVFEE: {
          if ("layout/item_txn_conv_fee_0".equals(tag)) {
            return new ItemTxnConvFeeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_txn_conv_fee is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTENTERVEHICLE: {
          if ("layout/layout_enter_vehicle_0".equals(tag)) {
            return new LayoutEnterVehicleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_enter_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTALTAZOBENEFITS: {
          if ("layout/layout_taltazo_benefits_0".equals(tag)) {
            return new LayoutTaltazoBenefitsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_taltazo_benefits is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTALTAZOBUYSTEPS: {
          if ("layout/layout_taltazo_buy_steps_0".equals(tag)) {
            return new LayoutTaltazoBuyStepsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_taltazo_buy_steps is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRICEBREAKUP: {
          if ("layout/layout_price_breakup_0".equals(tag)) {
            return new LayoutPriceBreakupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_price_breakup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSENSORINFOSHIMMER: {
          if ("layout/layout_sensor_info_shimmer_0".equals(tag)) {
            return new LayoutSensorInfoShimmerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sensor_info_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVEHICLECLASS: {
          if ("layout/layout_vehicle_class_0".equals(tag)) {
            return new LayoutVehicleClassBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_vehicle_class is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTIALAPPBARLAYOUT: {
          if ("layout/partial_appbar_layout_0".equals(tag)) {
            return new PartialAppbarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for partial_appbar_layout is invalid. Received: " + tag);
        }
        // This layout and the next also appear in the View[] overload.
        case  LAYOUT_PARTIALIXLEVIOACCOUNTDETAIL: {
          if ("layout/partial_ixlevio_account_detail_0".equals(tag)) {
            // The single root is wrapped in a one-element array because these two bindings are
            // built through their array constructor. This path gives the same binding as calling
            // the View[] overload with one view.
            return new PartialIxlevioAccountDetailBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for partial_ixlevio_account_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTIALTRANSACTMONEYBUTTON: {
          if ("layout/partial_transact_money_button_0".equals(tag)) {
            // Same one-element wrapping as the other partial layout above. Its tag check here and
            // in the View[] overload must stay identical.
            return new PartialTransactMoneyButtonBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for partial_transact_money_button is invalid. Received: " + tag);
        }
        case  LAYOUT_SPINNERVIEW: {
          if ("layout/spinner_view_0".equals(tag)) {
            return new SpinnerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for spinner_view is invalid. Received: " + tag);
        }
        // The resource is named just toolbar, so its tag is "layout/toolbar_0" with no extra
        // prefix.
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEDETAILSLAYOUT: {
          if ("layout/vehicle_details_layout_0".equals(tag)) {
            return new VehicleDetailsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEDETAILSRECYCLERVIEWLAYOUT: {
          if ("layout/vehicle_details_recyclerview_layout_0".equals(tag)) {
            return new VehicleDetailsRecyclerviewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_details_recyclerview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADER: {
          if ("layout/view_loader_0".equals(tag)) {
            return new ViewLoaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loader is invalid. Received: " + tag);
        }
        // This is the case for the highest key, 43. A layout added after it needs its own case
        // here, or a known id would fall out of the switch and return null.
        case  LAYOUT_WIDGETPHONENUMBER: {
          if ("layout/widget_phone_number_0".equals(tag)) {
            return new WidgetPhoneNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_phone_number is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for the id, or for a key without a case. Null tells
    // the caller that this mapper did not bind the view.
    return null;
  }

  /**
   * Handles layouts whose binding takes several root views. Only partial_ixlevio_account_detail
   * and partial_transact_money_button have cases. Any other known layout still returns null, even
   * though the View overload would bind it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // The array is checked first, so view[0] below cannot fail on an empty or null array. An empty
    // array gives null, not an exception.
    if(view == null || view.length == 0) {
      return null;
    }
    // The lookup works as in the View overload, with 0 meaning an unknown id.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. The other roots are passed to the constructor as
      // given, with no tag check here.
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Unlike the View overload, this switch covers only two keys. For example, key 39 (toolbar)
      // matches no case here and ends at return null.
      switch(localizedLayoutId) {
        case  LAYOUT_PARTIALIXLEVIOACCOUNTDETAIL: {
          if ("layout/partial_ixlevio_account_detail_0".equals(tag)) {
            return new PartialIxlevioAccountDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for partial_ixlevio_account_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTIALTRANSACTMONEYBUTTON: {
          if ("layout/partial_transact_money_button_0".equals(tag)) {
            return new PartialTransactMoneyButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for partial_transact_money_button is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown ids and for known layouts that have no multi-root binding.
    return null;
  }

  /**
   * Does the reverse of the tag check. A root tag string gives back its R.layout id. For example,
   * "layout/view_loader_0" gives R.layout.view_loader, while null or an unlisted tag gives 0, the
   * value meaning "not this mapper's layout".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key. Unboxing that null straight into the int return
    // would throw NullPointerException, so the null is turned into 0 first.
    Integer tmpVal = LayoutIdLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // No BR class is generated here (no annotation processing), so no BR id is known to convert.
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Builds a new list with new mapper instances on each call, and keeps nothing between calls. The
   * list holds two mappers: first the androidx base-adapters mapper, then ExtraBinderMapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The fully qualified name avoids a clash with this class, which has the same simple name
    // DataBinderMapperImpl.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ExtraBinderMapper());
    return result;
  }

  /**
   * Kept as its own nested class, so its map is filled when LayoutIdLookup is first used, for
   * example by getLayoutId, not when the outer class loads.
   */
  public static class LayoutIdLookup {

    /**
     * Keys are full root tags and values are R.layout ids, not the local switch keys. The map
     * holds the same 43 layouts as layoutIds.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(43);

    static {
      // Each string must match the tag tested in the getDataBinder switch exactly. A mismatch
      // lets getLayoutId find a layout whose binding then rejects the same tag.
      tagToLayoutId.put("layout/activity_buy_taltazo_new_0", R.layout.activity_buy_taltazo_new);
      tagToLayoutId.put("layout/activity_existing_issues_0", R.layout.activity_existing_issues);
      tagToLayoutId.put("layout/activity_report_issue_0", R.layout.activity_report_issue);
      tagToLayoutId.put("layout/activity_sensor_information_0", R.layout.activity_sensor_information);
      tagToLayoutId.put("layout/activity_vehicle_icon_detail_0", R.layout.activity_vehicle_icon_detail);
      tagToLayoutId.put("layout/add_delivery_address_0", R.layout.add_delivery_address);
      tagToLayoutId.put("layout/bottom_bar_0", R.layout.bottom_bar);
      tagToLayoutId.put("layout/content_language_palette_0", R.layout.content_language_palette);
      tagToLayoutId.put("layout/dailog_transaction_status_0", R.layout.dailog_transaction_status);
      tagToLayoutId.put("layout/delivery_address_0", R.layout.delivery_address);
      tagToLayoutId.put("layout/dialog_image_picker_0", R.layout.dialog_image_picker);
      tagToLayoutId.put("layout/fragment_create_new_limit_0", R.layout.fragment_create_new_limit);
      tagToLayoutId.put("layout/fragment_enter_otp_0", R.layout.fragment_enter_otp);
      tagToLayoutId.put("layout/fragment_enter_otp_signin_0", R.layout.fragment_enter_otp_signin);
      tagToLayoutId.put("layout/fragment_taltazo_vehicle_class_0", R.layout.fragment_taltazo_vehicle_class);
      tagToLayoutId.put("layout/fragment_taltazo_vehicle_details_0", R.layout.fragment_taltazo_vehicle_details);
      tagToLayoutId.put("layout/fragment_limit_active_0", R.layout.fragment_limit_active);
      tagToLayoutId.put("layout/fragment_load_money_request_0", R.layout.fragment_load_money_request);
      tagToLayoutId.put("layout/fragment_mab_faq_0", R.layout.fragment_mab_faq);
      tagToLayoutId.put("layout/fragment_number_login_0", R.layout.fragment_number_login);
      tagToLayoutId.put("layout/fragment_select_fleet_size_0", R.layout.fragment_select_fleet_size);
      tagToLayoutId.put("layout/fragment_verify_phone_no_0", R.layout.fragment_verify_phone_no);
      tagToLayoutId.put("layout/in_app_notification_fragment_0", R.layout.in_app_notification_fragment);
      tagToLayoutId.put("layout/item_button_0", R.layout.item_button);
      tagToLayoutId.put("layout/item_delivery_address_0", R.layout.item_delivery_address);
      tagToLayoutId.put("layout/item_taltazo_banner_0", R.layout.item_taltazo_banner);
      tagToLayoutId.put("layout/item_shimmer_taltazo_vehicle_class_0", R.layout.item_shimmer_taltazo_vehicle_class);
      tagToLayoutId.put("layout/item_txn_conv_fee_0", R.layout.item_txn_conv_fee);
      tagToLayoutId.put("layout/layout_enter_vehicle_0", R.layout.layout_enter_vehicle);
      tagToLayoutId.put("layout/layout_taltazo_benefits_0", R.layout.layout_taltazo_benefits);
      tagToLayoutId.put("layout/layout_taltazo_buy_steps_0", R.layout.layout_taltazo_buy_steps);
      tagToLayoutId.put("layout/layout_price_breakup_0", R.layout.layout_price_breakup);
      tagToLayoutId.put("layout/layout_sensor_info_shimmer_0", R.layout.layout_sensor_info_shimmer);
      tagToLayoutId.put("layout/layout_vehicle_class_0", R.layout.layout_vehicle_class);
      tagToLayoutId.put("layout/partial_appbar_layout_0", R.layout.partial_appbar_layout);
      // Both partial layouts use the same tag form as the single-root layouts, so getLayoutId
      // cannot tell single-root and multi-root layouts apart.
      tagToLayoutId.put("layout/partial_ixlevio_account_detail_0", R.layout.partial_ixlevio_account_detail);
      tagToLayoutId.put("layout/partial_transact_money_button_0", R.layout.partial_transact_money_button);
      tagToLayoutId.put("layout/spinner_view_0", R.layout.spinner_view);
      tagToLayoutId.put("layout/toolbar_0", R.layout.toolbar);
      tagToLayoutId.put("layout/vehicle_details_layout_0", R.layout.vehicle_details_layout);
      tagToLayoutId.put("layout/vehicle_details_recyclerview_layout_0", R.layout.vehicle_details_recyclerview_layout);
      tagToLayoutId.put("layout/view_loader_0", R.layout.view_loader);
      // This is the last of the 43 entries. A new layout needs its tag added here as well as in
      // layoutIds and the switch.
      tagToLayoutId.put("layout/widget_phone_number_0", R.layout.widget_phone_number);
    }
  }
}
