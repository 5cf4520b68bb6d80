/*
 * Maps the transit UI module's data-bound layouts to their binding classes, and maps binding
 * variable ids to their names. getDataBinder first turns an R.layout resource id into a small
 * local number through a sparse table. It then checks that the root view's tag matches the single
 * tag string expected for that layout, and only then constructs the binding. getLayoutId goes the
 * other way, from a tag string to a resource id, and convertBrIdToString reads a separate
 * id-to-name table. All tables are static, filled once in static initializers and only read after
 * that; the two nested lookup classes are set up only when first used.
 */
package com.elterix.transit.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.databinding.TransitFragmentCardBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentDeleteCardBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentFaqBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentFeedbackBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentFeedbackCategoryBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentFeedbackDetailBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentFeedbackListBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentFeedbackResultBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentInProcessBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentIssueCardBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentMaintenanceApplyRefundResultBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentMaintenanceBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentMaintenanceDetailBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentMaintenanceProgressBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentNoCardBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentOrderInfoBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentPaymentBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentRechargeBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentRecordListBindingImpl;
import com.elterix.transit.ui.databinding.TransitFragmentRefundBindingImpl;
import com.elterix.transit.ui.databinding.TransitLayoutCardTradeListItemBindingImpl;
import com.elterix.transit.ui.databinding.TransitLayoutFeedbackListItemBindingImpl;
import com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBindingImpl;
import com.elterix.transit.ui.databinding.TransitLayoutMaintenanceDetailBindingImpl;
import com.elterix.transit.ui.databinding.TransitLayoutMaintenanceProgressBindingImpl;
import com.elterix.transit.ui.databinding.TransitLayoutOrderListItemBindingImpl;
import com.elterix.transit.ui.databinding.TransitLayoutPaychannelItemBindingImpl;
import com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method answers only for the 28 layouts in these tables. A layout id or tag outside them
 * yields null or 0 rather than an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 28 with no gaps. 0 stays unused because SparseIntArray.get
   * returns 0 for a missing key, so any value above 0 means the layout is registered. Each number
   * must match one case label in getDataBinder and one put in the static block.
   */
  private static final int LAYOUT_TRANSITFRAGMENTCARD = 1;

  private static final int LAYOUT_TRANSITFRAGMENTDELETECARD = 2;

  private static final int LAYOUT_TRANSITFRAGMENTFAQ = 3;

  private static final int LAYOUT_TRANSITFRAGMENTFEEDBACK = 4;

  private static final int LAYOUT_TRANSITFRAGMENTFEEDBACKCATEGORY = 5;

  private static final int LAYOUT_TRANSITFRAGMENTFEEDBACKDETAIL = 6;

  private static final int LAYOUT_TRANSITFRAGMENTFEEDBACKLIST = 7;

  private static final int LAYOUT_TRANSITFRAGMENTFEEDBACKRESULT = 8;

  private static final int LAYOUT_TRANSITFRAGMENTINPROCESS = 9;

  private static final int LAYOUT_TRANSITFRAGMENTISSUECARD = 10;

  private static final int LAYOUT_TRANSITFRAGMENTMAINTENANCE = 11;

  private static final int LAYOUT_TRANSITFRAGMENTMAINTENANCEAPPLYREFUNDRESULT = 12;

  private static final int LAYOUT_TRANSITFRAGMENTMAINTENANCEDETAIL = 13;

  private static final int LAYOUT_TRANSITFRAGMENTMAINTENANCEPROGRESS = 14;

  private static final int LAYOUT_TRANSITFRAGMENTNOCARD = 15;

  private static final int LAYOUT_TRANSITFRAGMENTORDERINFO = 16;

  private static final int LAYOUT_TRANSITFRAGMENTPAYMENT = 17;

  private static final int LAYOUT_TRANSITFRAGMENTRECHARGE = 18;

  private static final int LAYOUT_TRANSITFRAGMENTRECORDLIST = 19;

  private static final int LAYOUT_TRANSITFRAGMENTREFUND = 20;

  private static final int LAYOUT_TRANSITLAYOUTCARDTRADELISTITEM = 21;

  private static final int LAYOUT_TRANSITLAYOUTFEEDBACKLISTITEM = 22;

  private static final int LAYOUT_TRANSITLAYOUTLIGHTTOOLBAR = 23;

  private static final int LAYOUT_TRANSITLAYOUTMAINTENANCEDETAIL = 24;

  private static final int LAYOUT_TRANSITLAYOUTMAINTENANCEPROGRESS = 25;

  private static final int LAYOUT_TRANSITLAYOUTORDERLISTITEM = 26;

  private static final int LAYOUT_TRANSITLAYOUTPAYCHANNELITEM = 27;

  /**
   * This is the highest local number. Adding a layout needs a new constant after it, a put in the
   * static block, a case in the switch and a tag entry in InnerLayoutIdLookup, all kept in step.
   */
  private static final int LAYOUT_TRANSITLAYOUTTRANSITTOOLBAR = 28;

  /**
   * Keys are R.layout resource ids and values are local numbers; the capacity of 28 equals the
   * number of puts below. The table is filled once when the class initializes, and all instances
   * share it read-only.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Example: R.layout.transit_fragment_card maps to 1, which getDataBinder then sends to the
    // LAYOUT_TRANSITFRAGMENTCARD case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_card, LAYOUT_TRANSITFRAGMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_delete_card, LAYOUT_TRANSITFRAGMENTDELETECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_faq, LAYOUT_TRANSITFRAGMENTFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_feedback, LAYOUT_TRANSITFRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_feedback_category, LAYOUT_TRANSITFRAGMENTFEEDBACKCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_feedback_detail, LAYOUT_TRANSITFRAGMENTFEEDBACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_feedback_list, LAYOUT_TRANSITFRAGMENTFEEDBACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_feedback_result, LAYOUT_TRANSITFRAGMENTFEEDBACKRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_in_process, LAYOUT_TRANSITFRAGMENTINPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_issue_card, LAYOUT_TRANSITFRAGMENTISSUECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_maintenance, LAYOUT_TRANSITFRAGMENTMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_maintenance_apply_refund_result, LAYOUT_TRANSITFRAGMENTMAINTENANCEAPPLYREFUNDRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_maintenance_detail, LAYOUT_TRANSITFRAGMENTMAINTENANCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_maintenance_progress, LAYOUT_TRANSITFRAGMENTMAINTENANCEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_no_card, LAYOUT_TRANSITFRAGMENTNOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_order_info, LAYOUT_TRANSITFRAGMENTORDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_payment, LAYOUT_TRANSITFRAGMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_recharge, LAYOUT_TRANSITFRAGMENTRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_record_list, LAYOUT_TRANSITFRAGMENTRECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_fragment_refund, LAYOUT_TRANSITFRAGMENTREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_layout_card_trade_list_item, LAYOUT_TRANSITLAYOUTCARDTRADELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_layout_feedback_list_item, LAYOUT_TRANSITLAYOUTFEEDBACKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_layout_light_toolbar, LAYOUT_TRANSITLAYOUTLIGHTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_layout_maintenance_detail, LAYOUT_TRANSITLAYOUTMAINTENANCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_layout_maintenance_progress, LAYOUT_TRANSITLAYOUTMAINTENANCEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_layout_order_list_item, LAYOUT_TRANSITLAYOUTORDERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_layout_paychannel_item, LAYOUT_TRANSITLAYOUTPAYCHANNELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transit_layout_transit_toolbar, LAYOUT_TRANSITLAYOUTTRANSITTOOLBAR);
  }

  /**
   * Builds the binding for a layout inflated as a single root view. It returns null when layoutId
   * is not one of the 28 registered ids. A registered id with no tag throws RuntimeException, and
   * one with a wrong tag throws IllegalArgumentException naming the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id comes back as 0 from the SparseIntArray, and the next test sends it
    // to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is read once, before the switch, so a missing tag fails the same way
      // for every registered layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 28 local numbers have a case, and each case either returns or throws, so no positive
      // number reaches the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_TRANSITFRAGMENTCARD: {
          // The check is exact equality of the tag object with this String. A tag that is not a
          // String, or one that differs in any character, goes to the throw below.
          if ("layout/transit_fragment_card_0".equals(tag)) {
            return new TransitFragmentCardBindingImpl(component, view);
          }
          // Reached when the resource id is registered but the view's tag belongs to a different
          // layout. The message includes the received tag so the mismatch can be traced.
          throw new IllegalArgumentException("The tag for transit_fragment_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTDELETECARD: {
          if ("layout/transit_fragment_delete_card_0".equals(tag)) {
            return new TransitFragmentDeleteCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_delete_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTFAQ: {
          // Example: the local number 3 comes from R.layout.transit_fragment_faq, and only the tag
          // "layout/transit_fragment_faq_0" yields TransitFragmentFaqBindingImpl.
          if ("layout/transit_fragment_faq_0".equals(tag)) {
            return new TransitFragmentFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTFEEDBACK: {
          if ("layout/transit_fragment_feedback_0".equals(tag)) {
            return new TransitFragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTFEEDBACKCATEGORY: {
          if ("layout/transit_fragment_feedback_category_0".equals(tag)) {
            return new TransitFragmentFeedbackCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_feedback_category is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTFEEDBACKDETAIL: {
          if ("layout/transit_fragment_feedback_detail_0".equals(tag)) {
            return new TransitFragmentFeedbackDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_feedback_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTFEEDBACKLIST: {
          if ("layout/transit_fragment_feedback_list_0".equals(tag)) {
            return new TransitFragmentFeedbackListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_feedback_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTFEEDBACKRESULT: {
          if ("layout/transit_fragment_feedback_result_0".equals(tag)) {
            return new TransitFragmentFeedbackResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_feedback_result is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTINPROCESS: {
          if ("layout/transit_fragment_in_process_0".equals(tag)) {
            return new TransitFragmentInProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_in_process is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTISSUECARD: {
          if ("layout/transit_fragment_issue_card_0".equals(tag)) {
            return new TransitFragmentIssueCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_issue_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTMAINTENANCE: {
          if ("layout/transit_fragment_maintenance_0".equals(tag)) {
            return new TransitFragmentMaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTMAINTENANCEAPPLYREFUNDRESULT: {
          if ("layout/transit_fragment_maintenance_apply_refund_result_0".equals(tag)) {
            return new TransitFragmentMaintenanceApplyRefundResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_maintenance_apply_refund_result is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTMAINTENANCEDETAIL: {
          if ("layout/transit_fragment_maintenance_detail_0".equals(tag)) {
            return new TransitFragmentMaintenanceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_maintenance_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTMAINTENANCEPROGRESS: {
          if ("layout/transit_fragment_maintenance_progress_0".equals(tag)) {
            return new TransitFragmentMaintenanceProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_maintenance_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTNOCARD: {
          if ("layout/transit_fragment_no_card_0".equals(tag)) {
            return new TransitFragmentNoCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_no_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTORDERINFO: {
          if ("layout/transit_fragment_order_info_0".equals(tag)) {
            return new TransitFragmentOrderInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_order_info is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTPAYMENT: {
          if ("layout/transit_fragment_payment_0".equals(tag)) {
            return new TransitFragmentPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTRECHARGE: {
          if ("layout/transit_fragment_recharge_0".equals(tag)) {
            return new TransitFragmentRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTRECORDLIST: {
          if ("layout/transit_fragment_record_list_0".equals(tag)) {
            return new TransitFragmentRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_record_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITFRAGMENTREFUND: {
          if ("layout/transit_fragment_refund_0".equals(tag)) {
            return new TransitFragmentRefundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_fragment_refund is invalid. Received: " + tag);
        }
        // List item and toolbar layouts follow the same tag check as the fragment layouts; here
        // only the tag string and the binding class set them apart.
        case  LAYOUT_TRANSITLAYOUTCARDTRADELISTITEM: {
          if ("layout/transit_layout_card_trade_list_item_0".equals(tag)) {
            return new TransitLayoutCardTradeListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_layout_card_trade_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITLAYOUTFEEDBACKLISTITEM: {
          if ("layout/transit_layout_feedback_list_item_0".equals(tag)) {
            return new TransitLayoutFeedbackListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_layout_feedback_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITLAYOUTLIGHTTOOLBAR: {
          if ("layout/transit_layout_light_toolbar_0".equals(tag)) {
            return new TransitLayoutLightToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_layout_light_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITLAYOUTMAINTENANCEDETAIL: {
          if ("layout/transit_layout_maintenance_detail_0".equals(tag)) {
            return new TransitLayoutMaintenanceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_layout_maintenance_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITLAYOUTMAINTENANCEPROGRESS: {
          if ("layout/transit_layout_maintenance_progress_0".equals(tag)) {
            return new TransitLayoutMaintenanceProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_layout_maintenance_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITLAYOUTORDERLISTITEM: {
          if ("layout/transit_layout_order_list_item_0".equals(tag)) {
            return new TransitLayoutOrderListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_layout_order_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITLAYOUTPAYCHANNELITEM: {
          if ("layout/transit_layout_paychannel_item_0".equals(tag)) {
            return new TransitLayoutPaychannelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_layout_paychannel_item is invalid. Received: " + tag);
        }
        // This is the last case, for local number 28. A new layout's case would go after it with
        // its own tag string and binding class.
        case  LAYOUT_TRANSITLAYOUTTRANSITTOOLBAR: {
          if ("layout/transit_layout_transit_toolbar_0".equals(tag)) {
            return new TransitLayoutTransitToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transit_layout_transit_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId was not found in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for a layout given as several root views. A null or empty array returns null at once.
   * For a registered layout only the first view's tag is checked, and a null tag throws
   * RuntimeException. No binding is built here, so every call that doesn't throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same resource-id-to-local-number lookup as in the single-view overload, and 0
    // again means the layout is not registered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Indexing views[0] cannot go out of bounds because null and empty arrays were rejected
      // above. The other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Looks up a root-view tag string in InnerLayoutIdLookup and returns its R.layout id. It returns
   * 0 for a null tag or a tag not in the table. Example: "layout/transit_layout_paychannel_item_0"
   * returns R.layout.transit_layout_paychannel_item, which getDataBinder then turns into local
   * number 27.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here means InnerLayoutIdLookup is not touched, so a null tag never triggers that
    // class's initialization.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integers, and get returns null for a missing key. That null must be
    // tested before unboxing, or the conversion to int would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id from 0 to 13 into its name using InnerBrLookup. Any other id
   * returns null, because SparseArray.get gives null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list with one element, the mapper from the androidx base adapters
   * library, and reports it as a dependency of this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The class is named in full because it has the same simple name, DataBinderMapperImpl, as
    // this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds id-to-name pairs for binding variables. Being a nested static class, its initializer
   * runs on the first convertBrIdToString call, not when the outer class initializes.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 14 matches the 14 puts below, covering ids 0 through 13 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Id 0 is "_all". The other names follow in alphabetical order with ids assigned in that
      // order; for example, "title" is 11 and "tradeType" is 13.
      sKeys.put(0, "_all");
      sKeys.put(1, "cardViewModel");
      sKeys.put(2, "detail");
      sKeys.put(3, "feedbackViewModel");
      sKeys.put(4, "maintenanceViewModel");
      sKeys.put(5, "order");
      sKeys.put(6, "orderViewModel");
      sKeys.put(7, "recordViewModel");
      sKeys.put(8, "ticket");
      sKeys.put(9, "ticketRepair");
      sKeys.put(10, "ticketViewModel");
      sKeys.put(11, "title");
      sKeys.put(12, "tradeRecord");
      sKeys.put(13, "tradeType");
    }
  }

  /**
   * Maps tag strings to resource ids and is used only by getLayoutId; like InnerBrLookup, it is
   * built on first access. Each key must match, character for character, the string getDataBinder
   * compares in that layout's case. Otherwise a tag accepted here would be rejected there.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 28 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP. The keys are all
     * distinct, so no put overwrites an earlier one.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key is "layout/", then the layout's resource name, then "_0", which is the same form
      // getDataBinder tests.
      sKeys.put("layout/transit_fragment_card_0", R.layout.transit_fragment_card);
      sKeys.put("layout/transit_fragment_delete_card_0", R.layout.transit_fragment_delete_card);
      sKeys.put("layout/transit_fragment_faq_0", R.layout.transit_fragment_faq);
      sKeys.put("layout/transit_fragment_feedback_0", R.layout.transit_fragment_feedback);
      sKeys.put("layout/transit_fragment_feedback_category_0", R.layout.transit_fragment_feedback_category);
      sKeys.put("layout/transit_fragment_feedback_detail_0", R.layout.transit_fragment_feedback_detail);
      sKeys.put("layout/transit_fragment_feedback_list_0", R.layout.transit_fragment_feedback_list);
      sKeys.put("layout/transit_fragment_feedback_result_0", R.layout.transit_fragment_feedback_result);
      sKeys.put("layout/transit_fragment_in_process_0", R.layout.transit_fragment_in_process);
      sKeys.put("layout/transit_fragment_issue_card_0", R.layout.transit_fragment_issue_card);
      sKeys.put("layout/transit_fragment_maintenance_0", R.layout.transit_fragment_maintenance);
      sKeys.put("layout/transit_fragment_maintenance_apply_refund_result_0", R.layout.transit_fragment_maintenance_apply_refund_result);
      sKeys.put("layout/transit_fragment_maintenance_detail_0", R.layout.transit_fragment_maintenance_detail);
      sKeys.put("layout/transit_fragment_maintenance_progress_0", R.layout.transit_fragment_maintenance_progress);
      sKeys.put("layout/transit_fragment_no_card_0", R.layout.transit_fragment_no_card);
      sKeys.put("layout/transit_fragment_order_info_0", R.layout.transit_fragment_order_info);
      sKeys.put("layout/transit_fragment_payment_0", R.layout.transit_fragment_payment);
      sKeys.put("layout/transit_fragment_recharge_0", R.layout.transit_fragment_recharge);
      sKeys.put("layout/transit_fragment_record_list_0", R.layout.transit_fragment_record_list);
      sKeys.put("layout/transit_fragment_refund_0", R.layout.transit_fragment_refund);
      sKeys.put("layout/transit_layout_card_trade_list_item_0", R.layout.transit_layout_card_trade_list_item);
      sKeys.put("layout/transit_layout_feedback_list_item_0", R.layout.transit_layout_feedback_list_item);
      sKeys.put("layout/transit_layout_light_toolbar_0", R.layout.transit_layout_light_toolbar);
      sKeys.put("layout/transit_layout_maintenance_detail_0", R.layout.transit_layout_maintenance_detail);
      sKeys.put("layout/transit_layout_maintenance_progress_0", R.layout.transit_layout_maintenance_progress);
      sKeys.put("layout/transit_layout_order_list_item_0", R.layout.transit_layout_order_list_item);
      sKeys.put("layout/transit_layout_paychannel_item_0", R.layout.transit_layout_paychannel_item);
      // This last entry completes the table with all 28 layouts, in the same order as the puts
      // into INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/transit_layout_transit_toolbar_0", R.layout.transit_layout_transit_toolbar);
    }
  }
}
