/*
 * Turns Android layout resource ids and root-view tags into data-binding objects for 53 layouts,
 * and answers the reverse and helper lookups the binding framework asks a mapper for. For a
 * resource id, getDataBinder looks up a dense local number (1 to 53) in INTERNAL_LAYOUT_ID_LOOKUP
 * and switches on it. It then checks the root view's tag against one exact string and constructs
 * the matching binding class. getLayoutId goes the other way, from tag string to resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString names binding variable ids through
 * InnerBrLookup. All tables are static, filled once at class initialization and only read
 * afterwards, so the constants, both layout tables and the switch cases must list the same layouts
 * to stay in step.
 */
package com.zaltefen.astrochakrascience;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaltefen.astrochakrascience.databinding.ActivityAstrologerDetailBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityAstrologerListBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityCallDetailBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityChangePasswordBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityChatBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityChatHistoryBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityChatRequestIntakeBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityChatRequestNotificationBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityContactUsBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityExpertBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityForgotPasswordBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityLoginBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityMainBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityManualReportDetailBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityMyProfileBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityNotificationsBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityOrderHistoryBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityRechargeBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityRechargePlanBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityRegisterBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityReportPaymentBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityReportTypesBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityWalletBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ActivityWebviewBindingImpl;
import com.zaltefen.astrochakrascience.databinding.AppBarMainBindingImpl;
import com.zaltefen.astrochakrascience.databinding.AstroChatItemBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ChatHistoryItemBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ContentMainBindingImpl;
import com.zaltefen.astrochakrascience.databinding.DialogRequestFormInfoBindingImpl;
import com.zaltefen.astrochakrascience.databinding.DialogReviewAstrologerBindingImpl;
import com.zaltefen.astrochakrascience.databinding.DialogVerifyMobileBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ExpertRequestItemBindingImpl;
import com.zaltefen.astrochakrascience.databinding.FragmentAstrologerListfragmentBindingImpl;
import com.zaltefen.astrochakrascience.databinding.FragmentChatHistoryBindingImpl;
import com.zaltefen.astrochakrascience.databinding.FragmentRequestBindingImpl;
import com.zaltefen.astrochakrascience.databinding.FragmentWalletHistoryBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ItemAstrologerBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ItemAstrologerFeaturedBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ItemCallHistoryBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ItemChatSessionHistoryBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ItemChatSystemBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ItemNotificationBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ItemPaymentLayoutBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ItemReportHistoryBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ItemReportTypeBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ItemReviewBindingImpl;
import com.zaltefen.astrochakrascience.databinding.ItemWalletHistoryBindingImpl;
import com.zaltefen.astrochakrascience.databinding.MyChatItemBindingImpl;
import com.zaltefen.astrochakrascience.databinding.NavContentMenuBindingImpl;
import com.zaltefen.astrochakrascience.databinding.NavHeaderExpertBindingImpl;
import com.zaltefen.astrochakrascience.databinding.NavHeaderMainBindingImpl;
import com.zaltefen.astrochakrascience.databinding.PackItemBindingImpl;
import com.zaltefen.astrochakrascience.databinding.WidgetFaceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the framework's abstract mapper for this package, holding no instance state; every
 * answer comes from the static tables below, so any number of instances behave identically and can
 * be created freely, as collectDependencies does for other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 53 and serve only as switch labels in
   * getDataBinder. None may be 0, because SparseIntArray.get returns 0 for an absent key and
   * getDataBinder treats 0 as "not one of ours"; each must also be distinct, or two layouts would
   * land in the same case.
   */
  private static final int LAYOUT_ACTIVITYASTROLOGERDETAIL = 1;

  private static final int LAYOUT_ACTIVITYASTROLOGERLIST = 2;

  private static final int LAYOUT_ACTIVITYCALLDETAIL = 3;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYCHAT = 5;

  private static final int LAYOUT_ACTIVITYCHATHISTORY = 6;

  private static final int LAYOUT_ACTIVITYCHATREQUESTINTAKE = 7;

  private static final int LAYOUT_ACTIVITYCHATREQUESTNOTIFICATION = 8;

  private static final int LAYOUT_ACTIVITYCONTACTUS = 9;

  private static final int LAYOUT_ACTIVITYEXPERT = 10;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 11;

  private static final int LAYOUT_ACTIVITYLOGIN = 12;

  private static final int LAYOUT_ACTIVITYMAIN = 13;

  private static final int LAYOUT_ACTIVITYMANUALREPORTDETAIL = 14;

  private static final int LAYOUT_ACTIVITYMYPROFILE = 15;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONS = 16;

  private static final int LAYOUT_ACTIVITYORDERHISTORY = 17;

  private static final int LAYOUT_ACTIVITYRECHARGE = 18;

  private static final int LAYOUT_ACTIVITYRECHARGEPLAN = 19;

  private static final int LAYOUT_ACTIVITYREGISTER = 20;

  private static final int LAYOUT_ACTIVITYREPORTPAYMENT = 21;

  private static final int LAYOUT_ACTIVITYREPORTTYPES = 22;

  private static final int LAYOUT_ACTIVITYWALLET = 23;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 24;

  private static final int LAYOUT_APPBARMAIN = 25;

  private static final int LAYOUT_ASTROCHATITEM = 26;

  private static final int LAYOUT_CHATHISTORYITEM = 27;

  private static final int LAYOUT_CONTENTMAIN = 28;

  private static final int LAYOUT_DIALOGREQUESTFORMINFO = 29;

  private static final int LAYOUT_DIALOGREVIEWASTROLOGER = 30;

  private static final int LAYOUT_DIALOGVERIFYMOBILE = 31;

  private static final int LAYOUT_EXPERTREQUESTITEM = 32;

  private static final int LAYOUT_FRAGMENTASTROLOGERLISTFRAGMENT = 33;

  private static final int LAYOUT_FRAGMENTCHATHISTORY = 34;

  private static final int LAYOUT_FRAGMENTREQUEST = 35;

  private static final int LAYOUT_FRAGMENTWALLETHISTORY = 36;

  private static final int LAYOUT_ITEMASTROLOGER = 37;

  private static final int LAYOUT_ITEMASTROLOGERFEATURED = 38;

  private static final int LAYOUT_ITEMCALLHISTORY = 39;

  private static final int LAYOUT_ITEMCHATSESSIONHISTORY = 40;

  private static final int LAYOUT_ITEMCHATSYSTEM = 41;

  private static final int LAYOUT_ITEMNOTIFICATION = 42;

  private static final int LAYOUT_ITEMPAYMENTLAYOUT = 43;

  private static final int LAYOUT_ITEMREPORTHISTORY = 44;

  private static final int LAYOUT_ITEMREPORTTYPE = 45;

  private static final int LAYOUT_ITEMREVIEW = 46;

  private static final int LAYOUT_ITEMWALLETHISTORY = 47;

  private static final int LAYOUT_MYCHATITEM = 48;

  private static final int LAYOUT_NAVCONTENTMENU = 49;

  private static final int LAYOUT_NAVHEADEREXPERT = 50;

  private static final int LAYOUT_NAVHEADERMAIN = 51;

  private static final int LAYOUT_PACKITEM = 52;

  private static final int LAYOUT_WIDGETFACE = 53;

  /**
   * Maps an R.layout resource id to its local number above; the initial capacity of 53 matches the
   * number of entries put below, and the array grows on its own if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Entry order does not matter, since lookup is by key; putting the same resource id twice
    // would silently keep only the later local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_astrologer_detail, LAYOUT_ACTIVITYASTROLOGERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_astrologer_list, LAYOUT_ACTIVITYASTROLOGERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_detail, LAYOUT_ACTIVITYCALLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_history, LAYOUT_ACTIVITYCHATHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_request_intake, LAYOUT_ACTIVITYCHATREQUESTINTAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_request_notification, LAYOUT_ACTIVITYCHATREQUESTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_expert, LAYOUT_ACTIVITYEXPERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manual_report_detail, LAYOUT_ACTIVITYMANUALREPORTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_profile, LAYOUT_ACTIVITYMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notifications, LAYOUT_ACTIVITYNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_history, LAYOUT_ACTIVITYORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recharge, LAYOUT_ACTIVITYRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recharge_plan, LAYOUT_ACTIVITYRECHARGEPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_payment, LAYOUT_ACTIVITYREPORTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_types, LAYOUT_ACTIVITYREPORTTYPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet, LAYOUT_ACTIVITYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.astro_chat_item, LAYOUT_ASTROCHATITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_history_item, LAYOUT_CHATHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_main, LAYOUT_CONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_request_form_info, LAYOUT_DIALOGREQUESTFORMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_review_astrologer, LAYOUT_DIALOGREVIEWASTROLOGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_verify_mobile, LAYOUT_DIALOGVERIFYMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expert_request_item, LAYOUT_EXPERTREQUESTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_astrologer_listfragment, LAYOUT_FRAGMENTASTROLOGERLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_history, LAYOUT_FRAGMENTCHATHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request, LAYOUT_FRAGMENTREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_history, LAYOUT_FRAGMENTWALLETHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_astrologer, LAYOUT_ITEMASTROLOGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_astrologer_featured, LAYOUT_ITEMASTROLOGERFEATURED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_call_history, LAYOUT_ITEMCALLHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_session_history, LAYOUT_ITEMCHATSESSIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_system, LAYOUT_ITEMCHATSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_layout, LAYOUT_ITEMPAYMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_history, LAYOUT_ITEMREPORTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_type, LAYOUT_ITEMREPORTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_review, LAYOUT_ITEMREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet_history, LAYOUT_ITEMWALLETHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_chat_item, LAYOUT_MYCHATITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_content_menu, LAYOUT_NAVCONTENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_expert, LAYOUT_NAVHEADEREXPERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pack_item, LAYOUT_PACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_face, LAYOUT_WIDGETFACE);
  }

  /**
   * Builds the binding for a single-root layout: resource id to local number, then tag check, then
   * constructor. For example, layoutId R.layout.activity_login yields 12, case
   * LAYOUT_ACTIVITYLOGIN, and with tag "layout/activity_login_0" it returns a new
   * ActivityLoginBindingImpl; any other tag throws. An id not in the table returns null instead of
   * throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id missing from the table comes back as 0 from SparseIntArray.get, which the
    // check below uses to skip the whole tag and switch logic and fall through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids registered in the static block pass, because every local number is at least 1;
    // unknown ids never reach the tag check, so their views may be untagged.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view handed in; a null view makes this call throw
      // NullPointerException before any binding is chosen.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag fails here with a RuntimeException rather
      // than reaching the per-layout check, so the two failure kinds stay distinct: missing tag
      // versus wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch: a local number that is in the table but has no case here falls
      // out of the switch and the method returns null, so a layout added to the table must also
      // get a case.
      switch(localizedLayoutId) {
        // Each case has the same shape: compare the tag with one exact string, construct that
        // layout's binding on a match, otherwise throw with the received tag in the message.
        case  LAYOUT_ACTIVITYASTROLOGERDETAIL: {
          // Calling equals on the literal keeps the comparison well defined for any tag object; a
          // tag that is not a String, or a String differing in any character such as a different
          // trailing number, gives false and leads to the throw below.
          if ("layout/activity_astrologer_detail_0".equals(tag)) {
            return new ActivityAstrologerDetailBindingImpl(component, view);
          }
          // IllegalArgumentException reports the layout's name and the tag actually found, so a
          // view inflated from one layout but looked up under another id shows both sides in the
          // message.
          throw new IllegalArgumentException("The tag for activity_astrologer_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASTROLOGERLIST: {
          if ("layout/activity_astrologer_list_0".equals(tag)) {
            return new ActivityAstrologerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_astrologer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALLDETAIL: {
          if ("layout/activity_call_detail_0".equals(tag)) {
            return new ActivityCallDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATHISTORY: {
          if ("layout/activity_chat_history_0".equals(tag)) {
            return new ActivityChatHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATREQUESTINTAKE: {
          if ("layout/activity_chat_request_intake_0".equals(tag)) {
            return new ActivityChatRequestIntakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_request_intake is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATREQUESTNOTIFICATION: {
          if ("layout/activity_chat_request_notification_0".equals(tag)) {
            return new ActivityChatRequestNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_request_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTUS: {
          if ("layout/activity_contact_us_0".equals(tag)) {
            return new ActivityContactUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXPERT: {
          if ("layout/activity_expert_0".equals(tag)) {
            return new ActivityExpertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_expert is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // The layout whose constant is 13; its tag and binding class follow the same pattern as
        // every other case, so renaming the layout file means changing the string here and in
        // InnerLayoutIdLookup together.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANUALREPORTDETAIL: {
          if ("layout/activity_manual_report_detail_0".equals(tag)) {
            return new ActivityManualReportDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manual_report_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYPROFILE: {
          if ("layout/activity_my_profile_0".equals(tag)) {
            return new ActivityMyProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONS: {
          if ("layout/activity_notifications_0".equals(tag)) {
            return new ActivityNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERHISTORY: {
          if ("layout/activity_order_history_0".equals(tag)) {
            return new ActivityOrderHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECHARGE: {
          if ("layout/activity_recharge_0".equals(tag)) {
            return new ActivityRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECHARGEPLAN: {
          if ("layout/activity_recharge_plan_0".equals(tag)) {
            return new ActivityRechargePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recharge_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTPAYMENT: {
          if ("layout/activity_report_payment_0".equals(tag)) {
            return new ActivityReportPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTTYPES: {
          if ("layout/activity_report_types_0".equals(tag)) {
            return new ActivityReportTypesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_types is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLET: {
          if ("layout/activity_wallet_0".equals(tag)) {
            return new ActivityWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        // Case 25 is the first whose tag does not start with "layout/activity_"; the check is
        // still a plain exact-string match, with no prefix handling, so every layout needs its
        // full tag written out.
        case  LAYOUT_APPBARMAIN: {
          if ("layout/app_bar_main_0".equals(tag)) {
            return new AppBarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ASTROCHATITEM: {
          if ("layout/astro_chat_item_0".equals(tag)) {
            return new AstroChatItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for astro_chat_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATHISTORYITEM: {
          if ("layout/chat_history_item_0".equals(tag)) {
            return new ChatHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMAIN: {
          if ("layout/content_main_0".equals(tag)) {
            return new ContentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREQUESTFORMINFO: {
          if ("layout/dialog_request_form_info_0".equals(tag)) {
            return new DialogRequestFormInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_request_form_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREVIEWASTROLOGER: {
          if ("layout/dialog_review_astrologer_0".equals(tag)) {
            return new DialogReviewAstrologerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_review_astrologer is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVERIFYMOBILE: {
          if ("layout/dialog_verify_mobile_0".equals(tag)) {
            return new DialogVerifyMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_verify_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPERTREQUESTITEM: {
          if ("layout/expert_request_item_0".equals(tag)) {
            return new ExpertRequestItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for expert_request_item is invalid. Received: " + tag);
        }
        // The tag and class name keep the layout file's spelling exactly as it stands, including
        // "listfragment"; the string here must match the one registered for this layout in
        // InnerLayoutIdLookup character for character.
        case  LAYOUT_FRAGMENTASTROLOGERLISTFRAGMENT: {
          if ("layout/fragment_astrologer_listfragment_0".equals(tag)) {
            return new FragmentAstrologerListfragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_astrologer_listfragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATHISTORY: {
          if ("layout/fragment_chat_history_0".equals(tag)) {
            return new FragmentChatHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREQUEST: {
          if ("layout/fragment_request_0".equals(tag)) {
            return new FragmentRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLETHISTORY: {
          if ("layout/fragment_wallet_history_0".equals(tag)) {
            return new FragmentWalletHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASTROLOGER: {
          if ("layout/item_astrologer_0".equals(tag)) {
            return new ItemAstrologerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_astrologer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASTROLOGERFEATURED: {
          if ("layout/item_astrologer_featured_0".equals(tag)) {
            return new ItemAstrologerFeaturedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_astrologer_featured is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALLHISTORY: {
          if ("layout/item_call_history_0".equals(tag)) {
            return new ItemCallHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_call_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATSESSIONHISTORY: {
          if ("layout/item_chat_session_history_0".equals(tag)) {
            return new ItemChatSessionHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_session_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATSYSTEM: {
          if ("layout/item_chat_system_0".equals(tag)) {
            return new ItemChatSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_system is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATION: {
          if ("layout/item_notification_0".equals(tag)) {
            return new ItemNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYMENTLAYOUT: {
          if ("layout/item_payment_layout_0".equals(tag)) {
            return new ItemPaymentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTHISTORY: {
          if ("layout/item_report_history_0".equals(tag)) {
            return new ItemReportHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTTYPE: {
          if ("layout/item_report_type_0".equals(tag)) {
            return new ItemReportTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVIEW: {
          if ("layout/item_review_0".equals(tag)) {
            return new ItemReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWALLETHISTORY: {
          if ("layout/item_wallet_history_0".equals(tag)) {
            return new ItemWalletHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wallet_history is invalid. Received: " + tag);
        }
        case  LAYOUT_MYCHATITEM: {
          if ("layout/my_chat_item_0".equals(tag)) {
            return new MyChatItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_chat_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVCONTENTMENU: {
          if ("layout/nav_content_menu_0".equals(tag)) {
            return new NavContentMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_content_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADEREXPERT: {
          if ("layout/nav_header_expert_0".equals(tag)) {
            return new NavHeaderExpertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_expert is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADERMAIN: {
          if ("layout/nav_header_main_0".equals(tag)) {
            return new NavHeaderMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
        }
        case  LAYOUT_PACKITEM: {
          if ("layout/pack_item_0".equals(tag)) {
            return new PackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pack_item is invalid. Received: " + tag);
        }
        // Last case, local number 53, the highest value in the table; a new layout would take 54
        // and need its own constant, table entry and case.
        case  LAYOUT_WIDGETFACE: {
          if ("layout/widget_face_0".equals(tag)) {
            return new WidgetFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_face is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in the table, or when it is in the table but has no case
    // above; null tells the caller this mapper does not recognize the id.
    return null;
  }

  /**
   * Overload for a layout whose content is given as several root views. It returns null when views
   * is null or empty, and after the lookup it throws only when a known layout's first view lacks a
   * tag. Otherwise it also returns null, so it never constructs a binding for any of the 53
   * layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot throw for an empty or null array; both cases
    // return null without touching the lookup table.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same 0-means-absent rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining entries of views are not read. A null
      // views[0] would throw NullPointerException here.
      final Object tag = views[0].getTag();
      // Same missing-tag rule as the single-view overload: a known id with an untagged first view
      // throws RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that gets here returns null, whether the id was known or not; no switch follows
    // the tag check.
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout resource id, returning 0 for null or unknown
   * tags. For example, "layout/activity_login_0" gives R.layout.activity_login, while
   * "layout/activity_login_1" or "activity_login" give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly; HashMap would accept a null key and return null anyway, so
    // this only skips the lookup, and the result is the same 0.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is what first initializes that nested class and fills its
    // map, so the 53 entries are built on the first call rather than when this outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing; returning tmpVal directly would throw
    // NullPointerException for any tag not in the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name. Only 0 ("_all") and 1 ("model") are known; any other
   * id, negative or larger, returns null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // First access here initializes InnerBrLookup and fills its two entries, so the table costs
    // nothing until a name is first asked for.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers to consult alongside this one. Each call builds a new list with new
   * mapper instances, so callers may keep or change the result without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below; the list is an ordinary ArrayList and can
    // still grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the androidx data binding library's base adapters package, constructed with its
    // no-argument constructor like the one below.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from a second package on the classpath; it is listed after the androidx one, and the
    // list keeps that order.
    result.add(new paytm.assist.easypay.easypay.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable-id-to-name table in its own nested class so the Java runtime initializes it
   * only when sKeys is first read, which happens in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Keyed by small integer variable ids; the capacity of 2 matches the two entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 maps to "_all", a separate entry from the one named variable below; nothing in this
      // class treats it differently from any other id.
      sKeys.put(0, "_all");
      // Id 1 is the only named variable in this table, "model"; an id outside 0 and 1 has no name
      // here.
      sKeys.put(1, "model");
    }
  }

  /**
   * Holds the tag-to-layout-id map in a nested class so it is built on first use in getLayoutId
   * rather than when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string, valued by R.layout id. The capacity of 53 is only a sizing
     * hint; with HashMap's default load factor of 0.75 the map may resize while the entries below
     * are added, without changing any result.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Each key is the same exact string getDataBinder compares against for that layout, so the
      // two directions agree: a tag accepted there maps back to the same resource id here. Keys
      // must be unique; a repeated put would overwrite the earlier value.
      sKeys.put("layout/activity_astrologer_detail_0", R.layout.activity_astrologer_detail);
      sKeys.put("layout/activity_astrologer_list_0", R.layout.activity_astrologer_list);
      sKeys.put("layout/activity_call_detail_0", R.layout.activity_call_detail);
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_chat_history_0", R.layout.activity_chat_history);
      sKeys.put("layout/activity_chat_request_intake_0", R.layout.activity_chat_request_intake);
      sKeys.put("layout/activity_chat_request_notification_0", R.layout.activity_chat_request_notification);
      sKeys.put("layout/activity_contact_us_0", R.layout.activity_contact_us);
      sKeys.put("layout/activity_expert_0", R.layout.activity_expert);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_manual_report_detail_0", R.layout.activity_manual_report_detail);
      sKeys.put("layout/activity_my_profile_0", R.layout.activity_my_profile);
      sKeys.put("layout/activity_notifications_0", R.layout.activity_notifications);
      sKeys.put("layout/activity_order_history_0", R.layout.activity_order_history);
      sKeys.put("layout/activity_recharge_0", R.layout.activity_recharge);
      sKeys.put("layout/activity_recharge_plan_0", R.layout.activity_recharge_plan);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_report_payment_0", R.layout.activity_report_payment);
      sKeys.put("layout/activity_report_types_0", R.layout.activity_report_types);
      sKeys.put("layout/activity_wallet_0", R.layout.activity_wallet);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      // From here on the keys do not all begin with "layout/activity_"; lookup is an exact HashMap
      // match, so no prefix or trailing number is inferred and each tag must be listed in full.
      sKeys.put("layout/app_bar_main_0", R.layout.app_bar_main);
      sKeys.put("layout/astro_chat_item_0", R.layout.astro_chat_item);
      sKeys.put("layout/chat_history_item_0", R.layout.chat_history_item);
      sKeys.put("layout/content_main_0", R.layout.content_main);
      sKeys.put("layout/dialog_request_form_info_0", R.layout.dialog_request_form_info);
      sKeys.put("layout/dialog_review_astrologer_0", R.layout.dialog_review_astrologer);
      sKeys.put("layout/dialog_verify_mobile_0", R.layout.dialog_verify_mobile);
      sKeys.put("layout/expert_request_item_0", R.layout.expert_request_item);
      sKeys.put("layout/fragment_astrologer_listfragment_0", R.layout.fragment_astrologer_listfragment);
      sKeys.put("layout/fragment_chat_history_0", R.layout.fragment_chat_history);
      sKeys.put("layout/fragment_request_0", R.layout.fragment_request);
      sKeys.put("layout/fragment_wallet_history_0", R.layout.fragment_wallet_history);
      sKeys.put("layout/item_astrologer_0", R.layout.item_astrologer);
      sKeys.put("layout/item_astrologer_featured_0", R.layout.item_astrologer_featured);
      sKeys.put("layout/item_call_history_0", R.layout.item_call_history);
      sKeys.put("layout/item_chat_session_history_0", R.layout.item_chat_session_history);
      sKeys.put("layout/item_chat_system_0", R.layout.item_chat_system);
      sKeys.put("layout/item_notification_0", R.layout.item_notification);
      sKeys.put("layout/item_payment_layout_0", R.layout.item_payment_layout);
      sKeys.put("layout/item_report_history_0", R.layout.item_report_history);
      sKeys.put("layout/item_report_type_0", R.layout.item_report_type);
      sKeys.put("layout/item_review_0", R.layout.item_review);
      sKeys.put("layout/item_wallet_history_0", R.layout.item_wallet_history);
      sKeys.put("layout/my_chat_item_0", R.layout.my_chat_item);
      sKeys.put("layout/nav_content_menu_0", R.layout.nav_content_menu);
      sKeys.put("layout/nav_header_expert_0", R.layout.nav_header_expert);
      sKeys.put("layout/nav_header_main_0", R.layout.nav_header_main);
      sKeys.put("layout/pack_item_0", R.layout.pack_item);
      // Last of the 53 entries. A layout added elsewhere in this class but not here makes
      // getLayoutId return 0 for its tag while getDataBinder still accepts it.
      sKeys.put("layout/widget_face_0", R.layout.widget_face);
    }
  }
}
