/*
 * Drives a profile and settings screen: the user's name and avatar, a horizontal strip of earned
 * medals, a membership card, and a list of entries that open other screens or toggle preferences.
 * initWidgets looks up the views and routes their clicks to onClick. initData then fills the
 * header, store entry and medal strip and asks the presenter for medals, whose reply comes back
 * through showMedals. The map, store, membership and reply-badge entries are shown or hidden from
 * AppSession, AppConfig2 flags, shared preferences and the watch connection. These are recomputed
 * on resume and whenever a base-class callback or an EventMessage reports a change, while
 * showAppConfig2 and showAppVersion receive the contact URL and version data.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;
import app.atk.ota.AppSession;

import app.contract.AppVersionView2;
import app.contract.PanelView;

import app.device.WatchBleManager;

import app.presenter.AppConfigPresenter;

import com.cylalia.lib_core.R;

import util.AppConfig2;
import app.util.GlideImageLoader;
import app.util.MathUtils;
import app.util.LogWriter;
import app.util.MapProviderUtils;
import app.util.PrefsUtil;

import com.cylalia.lib_core.adapter.MedalItemAdapter2;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.MedalData;
import com.cylalia.lib_core.bean.medal.Medal;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.http.bean.VipResult;
import com.cylalia.lib_core.http.bean.VipTotal;
import com.cylalia.lib_core.mvp.view.activity.AboutActivity2;
import com.cylalia.lib_core.mvp.view.activity.AccountInfoActivity;
import com.cylalia.lib_core.mvp.view.activity.AmazonOrderActivity;
import com.cylalia.lib_core.mvp.view.activity.FeedbackListActivity;
import com.cylalia.lib_core.mvp.view.activity.GoalSettingActivity;
import com.cylalia.lib_core.mvp.view.activity.GoogleFitActivity;
import com.cylalia.lib_core.mvp.view.activity.MapSettingActivity;
import com.cylalia.lib_core.mvp.view.activity.MedalListActivity;
import com.cylalia.lib_core.mvp.view.activity.MedalShareActivity;
import com.cylalia.lib_core.mvp.view.activity.PermissionManageActivity;
import com.cylalia.lib_core.mvp.view.activity.UnitSettingActivity;
import com.cylalia.lib_core.mvp.view.activity.WebActivity;
import com.cylalia.lib_core.widgets.MedalDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves both as the Bluetooth-aware fragment and as the AppVersionView2 view, and a single
 * onClick handles every view it registers as a click target.
 */
public class MineFragment extends BaseBluetoothDataFragment<PanelView> implements
        AppVersionView2 {

    /**
     * Log tag for most messages here; checkSupportVip logs under its own fixed tag instead.
     */
    private final String TAG = MineFragment.class.getSimpleName();

    private ImageView avatarView;
    private TextView nameText;
    private RelativeLayout goalSettingLayout;
    private RelativeLayout fastExchangeLayout;
    private RelativeLayout feedbackLayout;
    private TextView unitSettingDes;
    private TextView mapSettingDes;
    private TextView updateDes;
    private TextView feedbackNumText;
    private TextView aboutDes;
    /**
     * Set only by showAppConfig2 and null until then, so tapping the contact entry does nothing
     * until a URL that passes isValidUrl has arrived.
     */
    private String contactUrl;
    private ImageView fastHelpSwitch;
    private TextView allMedalText;
    private RecyclerView medalRecycler;

    private MedalItemAdapter2 medalAdapter;

    /**
     * The list handed to the adapter in initMedalList; showMedals clears and refills it, and item
     * clicks index into it by position, so its order must match what the adapter shows.
     */
    private List<Medal> medalList;

    /**
     * Cached copy of the "metric" preference (default true), refreshed in initMedalList and
     * onMetricChanged; it decides which unit variant of medals showMedals keeps and is passed to
     * the medal dialog.
     */
    private boolean metric = true;

    private RelativeLayout contactUsLayout;
    private RelativeLayout fastHelpLayout;

    private LinearLayout amzLayout;

    private RelativeLayout vipLayout;
    private RelativeLayout isVipLayout;
    private TextView vipNameText;
    private TextView vipDateText;
    private RelativeLayout vipEndLayout;
    private TextView vipName3Text;
    private TextView vipDate3Text;
    private RelativeLayout notVipLayout;
    private ImageView vipIcon;

    /**
     * Assigned in initMapSetting and again in initWidgets; changeLanguage and changeNum both write
     * its visibility, so whichever rule ran last decides whether it shows.
     */
    private View mapSettingLayout;

    private boolean mapSettingHidden;

    /**
     * Holds the dialog most recently opened by showMedalDialog; that dialog's click listener
     * dismisses it through this field.
     */
    private MedalDialog medalDialog;

    /**
     * Language rule for the map entry, used while no watch is connected. With isChina off the entry
     * is always hidden; otherwise it is hidden for "vi" and "en" and shown for any other non-null
     * language.
     */
    private void changeLanguage() {
        LogWriter.logTagged(TAG, "changeLanguageMap");
        if (!AppConfig2.isChina) {
            LogWriter.logTagged(TAG, "true");
            mapSettingLayout.setVisibility(View.GONE);
            return;
        } else {
            LogWriter.logTagged(TAG, "false");
            String language = MathUtils.getLanguage();
            // Only an entry that is currently visible gets hidden for "vi" or "en"; a null
            // language passes neither check, so the entry keeps whatever visibility it had.
            if (mapSettingLayout.getVisibility() == View.VISIBLE &&
                    (Objects.equals(language, "vi") || Objects.equals(language, "en"))) {
                mapSettingHidden = true;
                mapSettingLayout.setVisibility(View.GONE);
            }
            if (language != null && !language.equals("vi") && !language.equals("en")) {
                mapSettingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Device rule for the map entry, used while a watch is connected. With isChina on, the entry is
     * hidden for the four listed adapter numbers and shown otherwise, including when there is no
     * adapter.
     */
    private void changeNum() {
        LogWriter.logTagged(TAG, "changeNumMap");

        // Fetched before the flag check but consulted only when isChina is on.
        DeviceAdapterData mDeviceAdapter = AppSession.getInstance().getDeviceAdapter();
        if (!AppConfig2.isChina) {
            LogWriter.logTagged(TAG, "true");
            mapSettingLayout.setVisibility(View.GONE);
        } else {
            LogWriter.logTagged(TAG, "false");
            if (mDeviceAdapter != null && (mDeviceAdapter.getNumber() == 21051 || mDeviceAdapter.getNumber() == 21052
                    || mDeviceAdapter.getNumber() == 21121 || mDeviceAdapter.getNumber() == 21111)) {
                mapSettingLayout.setVisibility(View.GONE);
            } else {
                mapSettingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the reply badge when the session's device type value is larger than the stored
     * "replay_num" preference (default 0); for example 3 against a stored 1 gives 2, so the badge
     * shows. Equal values or a larger stored value give zero or less and set INVISIBLE, which
     * still keeps the badge's layout space.
     */
    private void ifReceiveReply() {
        int num_devicetype = AppSession.getInstance().getDeviceType();
        int num_old = PrefsUtil.getIntPref(context, "replay_num", 0);
        int num_new = num_devicetype - num_old;
        if (num_new > 0) {
            feedbackNumText.setVisibility(View.VISIBLE);
        } else {
            feedbackNumText.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The VIP card and icon need both checkMembership and a device adapter that reports isAppMember; only
     * then is the card filled in.
     */
    private void checkSupportVip() {
        LogWriter.logTagged("hq", "checkSupportVip");
        if (AppConfig2.checkMembership) {
            DeviceAdapterData mDeviceAdapter = AppSession.getInstance().getDeviceAdapter();
            if (mDeviceAdapter == null || !mDeviceAdapter.isAppMember()) {
                LogWriter.logTagged("hq", "gone");
                vipIcon.setVisibility(View.GONE);
                vipLayout.setVisibility(View.GONE);
                return;
            }
            LogWriter.logTagged("hq", "visible");
            vipIcon.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.VISIBLE);
            // The card's text and icon are refreshed only on this path, that is, when the card is
            // actually shown.
            updateVipInfo();

        } else {
            vipIcon.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the membership card from the session's VipTotal. Missing VipTotal, a missing app
     * member entry, or a membership type other than 1 each show the not-member layout with the
     * not-member head icon; type 1 shows the member layout with a title chosen by the valid time
     * unit. The "vip_result" event calls this directly, without the visibility checks in
     * checkSupportVip.
     */
    private void updateVipInfo() {
        VipTotal vipTotal = AppSession.getInstance().getVipTotal();
        if (vipTotal == null || vipTotal.getAppMember() == null) {
            vipIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.head_not_vip_icon));
            isVipLayout.setVisibility(View.INVISIBLE);
            vipEndLayout.setVisibility(View.INVISIBLE);
            notVipLayout.setVisibility(View.VISIBLE);
            return;
        }
        VipResult result = vipTotal.getAppMember();
        if (result.getMembershipType() != 1) {
            vipIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.head_not_vip_icon));
            isVipLayout.setVisibility(View.INVISIBLE);
            vipEndLayout.setVisibility(View.INVISIBLE);
            notVipLayout.setVisibility(View.VISIBLE);
            return;
        }

        isVipLayout.setVisibility(View.VISIBLE);
        notVipLayout.setVisibility(View.INVISIBLE);

        String validTimeUnit = result.getValidTimeUnit();
        if (validTimeUnit != null) {
            // Keeps only the text before the first space of the end time, so an end time "D T"
            // shows as "D"; an end time without a space is kept whole.
            String[] state = result.getEndTime().split(" ");
            String endDate = state[0];
            // Unit codes "w", "m", "q" and "y" each pick their own type string; any other non-null
            // code falls back to app_vip_type1.
            if (validTimeUnit.equals("w")) {
                vipNameText.setText(getString(R.string.app_vip_title, getString(R.string.app_name), getString(R.string.app_vip_type2)));
            } else if (validTimeUnit.equals("m")) {
                vipNameText.setText(getString(R.string.app_vip_title, getString(R.string.app_name), getString(R.string.app_vip_type3)));
            } else if (validTimeUnit.equals("q")) {
                vipNameText.setText(getString(R.string.app_vip_title, getString(R.string.app_name), getString(R.string.app_vip_type4)));
            } else if (validTimeUnit.equals("y")) {
                vipNameText.setText(getString(R.string.app_vip_title, getString(R.string.app_name), getString(R.string.app_vip_type5)));
            } else {
                vipNameText.setText(getString(R.string.app_vip_title, getString(R.string.app_name), getString(R.string.app_vip_type1)));
            }

            vipDateText.setText(getString(R.string.app_vip_date, endDate));
            vipIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.head_vip_icon));

        } else {
            // A type-1 member with no time unit is shown as a non-member; unlike the two earlier
            // branches, this one leaves vipEndLayout as it was.
            vipIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.head_not_vip_icon));
            isVipLayout.setVisibility(View.INVISIBLE);
            notVipLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Looks up the map entry and applies the device rule whatever the connection state;
     * onDeviceAdapterInfoChanged reuses this when adapter info changes.
     */
    private void initMapSetting() {
        mapSettingLayout = rootView.findViewById(R.id.device_map_setting_layout);
        changeNum();
    }

    /**
     * Sets up the horizontal medal strip over an empty list and asks the presenter for medals; the
     * strip stays empty until showMedals fills it.
     */
    private void initMedalList() {
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        medalRecycler.setLayoutManager(layoutManager);
        this.medalList = new ArrayList<>();
        medalAdapter = new MedalItemAdapter2(context, medalList, metric);
        medalRecycler.setAdapter(medalAdapter);
        medalAdapter.setOnItemClickListener(new MedalItemAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the dialog for the last MedalData in the tapped group, which is the last
                // one showMedals added for that icon id.
                Medal medal = medalList.get(position);

                List<MedalData> medalDataList = medal.getMedalDataList();
                MedalData medalData = medalDataList.get(medalDataList.size() - 1);
                showMedalDialog(medalData, medal.getNum(), metric);

            }
        });
        presenter.queryMedals();
    }

    /**
     * Name and avatar fall back independently: with no user info or an empty field, the nickname
     * placeholder and default icon are used. A user with a name but no head image therefore gets
     * the real name and the default icon.
     */
    private void updateUserInfo() {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            nameText.setText(userInfo.getName());
        } else {
            nameText.setText(getString(R.string.string_nickname));
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getHeadImage())) {
            GlideImageLoader.getInstance(context).loadCircleImage(userInfo.getHeadImage(), avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_user_icon_default);
        }
    }

    /**
     * 判断是否为合法的url地址
     */
    private boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }
        url = url.trim();
        String regex = "(ht)tp(s?)://[0-9a-zA-Z]([-.\\w]*[0-9a-zA-Z])*(:(0-9)*)*(/?)([a-zA-Z0-9\\-.?,'/\\\\&%+$#_=]*)?";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(url);
        return matcher.matches();
    }

    @Override
    public void onDeviceAdapterInfoChanged() {
        super.onDeviceAdapterInfoChanged();
        // Re-applies the device rule for the map entry whenever adapter info changes, even though
        // initWidgets chose the rule by connection state.
        initMapSetting();
    }

    @Override
    public void onBindResponse() {
        LogWriter.logTagged(MineFragment.class.getSimpleName(), "onResponseUnbind");
        // Applies the language rule, then resets the stored shop id and merchant id to empty
        // strings and the banner list to an empty JSON array before re-evaluating the store entry.
        changeLanguage();
        PrefsUtil.getEditor(context)
                .putString("amz_shop_id", "")
                .putString("amz_merchant_id", "")
                .putString("amz_banners", "[]")
                .apply();

        // The store entry's visibility is recomputed from the session and watch state, not from
        // the preferences cleared just above.
        this.onAmazonMacReceived();
    }

    @Override
    public void onUserInfoChanged() {
        super.onUserInfoChanged();
        updateUserInfo();
    }

    @Override
    public void onMetricChanged() {
        super.onMetricChanged();
        // Refreshes the cached unit and re-queries medals so that showMedals regroups them with
        // the new unit filter.
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        presenter.queryMedals();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();
    }

    @Override
    public void onConnectFail() {
        super.onConnectFail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Uses views found in initWidgets, so it relies on that method having run first.
     */
    @Override
    protected void initData() {
        this.updateUserInfo();
        this.onAmazonMacReceived();
        this.initMedalList();

        HelpConfig helpConfig = AppConfig2.helpConfig;
        String quickHelpSwitch = null;
        if (helpConfig != null) {
            quickHelpSwitch = helpConfig.getQuickHelpSwitch();
        }

        // The fast help row appears only when the remote help config's quick help switch is
        // exactly "Y"; its icon follows the "fast_help" preference, which defaults to on.
        if (!TextUtils.isEmpty(quickHelpSwitch) && "Y".equals(quickHelpSwitch)) {
            boolean switchValue = (boolean) PrefsUtil.getPref(context, "fast_help", true);
            this.fastHelpSwitch.setImageResource(switchValue ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
            this.fastHelpLayout.setVisibility(View.VISIBLE);
        } else {
            this.fastHelpLayout.setVisibility(View.GONE);
        }
        updateDes.setText(AppConfig2.VERSION_NAME);
        aboutDes.setText(getString(R.string.app_about_des, getString(R.string.app_name)));

        // Hides the presenter's panel at startup; only the update entry in onClick shows it again.
        presenter.hidePanel();
    }

    /**
     * The login success, login failure and server user info callbacks all re-read the session user
     * so the header matches the current session.
     */
    @Override
    public void onLoginSuccess() {

        super.onLoginSuccess();
        this.updateUserInfo();
    }

    @Override
    public void onLoginFail() {
        super.onLoginFail();
        this.updateUserInfo();
    }

    @Override
    public void onServiceUserInfo() {
        super.onServiceUserInfo();
        this.updateUserInfo();
    }

    /**
     * Turns the raw medal records into one display entry per icon id, in first-seen order thanks
     * to LinkedHashMap. Icon ids 201 to 224 are kept only when their unit type matches the current
     * unit (0 with metric, 1 with imperial); every other icon id is always kept.
     */
    @Override
    public void showMedals(List<MedalData> medals) {
        super.showMedals(medals);
        LogWriter.logTagged(TAG, "onResponseMedal");

        medalList.clear();
        // With null or no medals, three zero-count placeholders of types 101, 201 and 301 are
        // shown, and the grouping below is skipped.
        if (medals == null || medals.size() <= 0) {
            Medal praise = new Medal();
            praise.setType(101);
            praise.setNum(0);
            medalList.add(praise);

            Medal hundredDistance = new Medal();
            hundredDistance.setType(201);
            hundredDistance.setNum(0);
            medalList.add(hundredDistance);

            Medal tenKMStep = new Medal();
            tenKMStep.setType(301);
            tenKMStep.setNum(0);
            medalList.add(tenKMStep);

            medalAdapter.notifyDataSetChanged();
            return;
        }

        LogWriter.logTagged(TAG, "onResponseMedal size = " + medals.size());

        Map<Integer, List<MedalData>> medalListMap = new LinkedHashMap<>();

        for (MedalData medal : medals) {

            int iconId = medal.getIconId();

            if (medal.getIconId() < 201 || medal.getIconId() > 224) {
                List<MedalData> medalDataList = medalListMap.get(iconId);
                if (medalDataList == null) {
                    medalDataList = new ArrayList<>();
                }
                medalDataList.add(medal);
                medalListMap.put(iconId, medalDataList);
                continue;
            }

            // Records in the 201–224 range whose unit type does not match the current unit are
            // dropped and only logged.
            if (metric && medal.getUnitType() == 0) {
                List<MedalData> medalDataList = medalListMap.get(iconId);
                if (medalDataList == null) {
                    medalDataList = new ArrayList<>();
                }
                medalDataList.add(medal);
                medalListMap.put(iconId, medalDataList);

            } else if (!metric && medal.getUnitType() == 1) {
                List<MedalData> medalDataList = medalListMap.get(iconId);
                if (medalDataList == null) {
                    medalDataList = new ArrayList<>();
                }
                medalDataList.add(medal);
                medalListMap.put(iconId, medalDataList);
            } else {
                LogWriter.logTagged(TAG, "unit type not match");
            }
        }
        Iterator<Map.Entry<Integer, List<MedalData>>> iterator = medalListMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<MedalData>> next = iterator.next();
            List<MedalData> medalDataList = next.getValue();
            Integer type = next.getKey();

            // Each group becomes one Medal whose type is the icon id and whose count is the group
            // size, with the group's records attached for the item click.
            Medal medal = new Medal();
            medal.setType(type);
            medal.setNum(medalDataList.size());
            medal.setMedalDataList(medalDataList);
            medalList.add(medal);
        }

        // Pads to three entries, using type 100 plus the next one-based position. Example: icon
        // ids 101, 205 (unit 0), 205 (unit 1), 101 with metric on give groups 101 (two records)
        // and 205 (one), so the loop runs once with i = 3 and adds type 103. If every record was
        // filtered out, types 101, 102 and 103 are added.
        if (medalList.size() < 3) {
            for (int i = medalList.size() + 1; i < 4; i++) {
                Medal medal = new Medal();
                medal.setType(i + 100);
                medal.setNum(0);
                medalList.add(medal);
            }
        }
        medalAdapter.notifyDataSetChanged();
    }

    /**
     * Finds all views and registers this fragment as the click listener for each entry. The map
     * entry's visibility is set twice: first by initMapSetting, then by the connection-dependent
     * rule below, so the later call wins.
     */
    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        vipIcon = this.rootView.findViewById(R.id.iv_vip3);
        nameText = this.rootView.findViewById(R.id.mine_name);
        avatarView = this.rootView.findViewById(R.id.mine_icon);
        allMedalText = rootView.findViewById(R.id.tv_all_medal);
        medalRecycler = rootView.findViewById(R.id.rcy_medal);

        goalSettingLayout = this.rootView.findViewById(R.id.device_goal_setting_layout);
        fastExchangeLayout = this.rootView.findViewById(R.id.fast_exchange_ll);
        feedbackLayout = this.rootView.findViewById(R.id.feedback_ll);
        amzLayout = this.rootView.findViewById(R.id.amz_ll);
        initMapSetting();

        unitSettingDes = this.rootView.findViewById(R.id.device_unit_setting_des);
        mapSettingDes = this.rootView.findViewById(R.id.device_map_setting_des);
        updateDes = this.rootView.findViewById(R.id.device_update_des);
        feedbackNumText = this.rootView.findViewById(R.id.device_feedback_num);

        aboutDes = this.rootView.findViewById(R.id.device_about_des);
        contactUsLayout = this.rootView.findViewById(R.id.device_contact_us_layout);
        fastHelpLayout = this.rootView.findViewById(R.id.device_fast_help_layout);
        fastHelpSwitch = this.rootView.findViewById(R.id.device_fast_help_switchButton);

        vipLayout = this.rootView.findViewById(R.id.rl_vip);
        isVipLayout = this.rootView.findViewById(R.id.rl_is_vip);
        vipNameText = this.rootView.findViewById(R.id.tv_vip_name);
        vipDateText = this.rootView.findViewById(R.id.tv_date);
        vipEndLayout = this.rootView.findViewById(R.id.rl_vip_end);
        vipName3Text = this.rootView.findViewById(R.id.tv_vip_name3);
        vipDate3Text = this.rootView.findViewById(R.id.tv_date3);
        notVipLayout = this.rootView.findViewById(R.id.rl_not_vip);

        this.avatarView.setOnClickListener(this);
        this.rootView.findViewById(R.id.mine_user_title).setOnClickListener(this);
        this.rootView.findViewById(R.id.device_goal_setting_layout).setOnClickListener(this);
        this.rootView.findViewById(R.id.device_unit_setting_layout).setOnClickListener(this);
        mapSettingLayout = this.rootView.findViewById(R.id.device_map_setting_layout);
        // While disconnected the language rule applies; while connected the device rule applies.
        if (!WatchBleManager.getInstance().isConnected()) {
            changeLanguage();
        } else {
            changeNum();
        }

        allMedalText.setOnClickListener(this);
        mapSettingLayout.setOnClickListener(this);
        this.rootView.findViewById(R.id.device_about_layout).setOnClickListener(this);
        this.rootView.findViewById(R.id.device_setting_layout).setOnClickListener(this);
        this.rootView.findViewById(R.id.device_help_layout).setOnClickListener(this);
        this.rootView.findViewById(R.id.device_feedback_layout).setOnClickListener(this);
        this.rootView.findViewById(R.id.device_contact_us_layout).setOnClickListener(this);
        this.rootView.findViewById(R.id.device_update_layout).setOnClickListener(this);
        this.rootView.findViewById(R.id.device_permission_layout).setOnClickListener(this);
        this.rootView.findViewById(R.id.device_google_fit_layout).setOnClickListener(this);
        this.rootView.findViewById(R.id.device_course).setOnClickListener(this);
        this.fastHelpSwitch.setOnClickListener(this);
        this.fastExchangeLayout.setOnClickListener(this);
        this.feedbackLayout.setOnClickListener(this);
        this.vipLayout.setOnClickListener(this);

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * Dispatches by view id after the base handler runs; ids not listed here, and the two entries
     * with explicit no-op branches, do nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.mine_icon || id == R.id.mine_user_title) {
            AccountInfoActivity.start(context);
        } else if (id == R.id.device_goal_setting_layout) {
            GoalSettingActivity.start(context);
        } else if (id == R.id.device_unit_setting_layout) {
            UnitSettingActivity.start(context);
        } else if (id == R.id.device_map_setting_layout) {
            MapSettingActivity.start(context);
        } else if (id == R.id.device_about_layout) {
            AboutActivity2.start(context);
        } else if (id == R.id.device_help_layout) {
            WebActivity.start(context, 2);
        } else if (id == R.id.device_fast_help_switchButton) {
            // Flips the stored fast help flag (default on), then shows the help dialog or hides
            // the floating view through the host activity, which must be a BaseActivity for the
            // cast to succeed.
            boolean fastHelp = (boolean) PrefsUtil.getPref(context, "fast_help", true);
            fastHelp = !fastHelp;

            PrefsUtil.putPref(context, "fast_help", fastHelp);

            if (fastHelp) {
                ((BaseActivity) getActivity()).showHelpDialog();
            } else {
                ((BaseActivity) getActivity()).hideFloatingView();
            }
            this.fastHelpSwitch.setImageResource(fastHelp ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        } else if (id == R.id.device_contact_us_layout) {
            // Opens the contact page only if showAppConfig2 has delivered a URL that passes
            // isValidUrl.
            if (isValidUrl(contactUrl)) {
                WebActivity.startWithUrl(context, 4, contactUrl);
            }
        } else if (id == R.id.device_setting_layout) {
            // no action for this entry
        } else if (id == R.id.device_feedback_layout) {
            FeedbackListActivity.openFeedbackList(context);
        } else if (id == R.id.device_update_layout) {
            // A non-null, non-zero platformType shows the presenter's panel; otherwise the store
            // page for this package is opened through a market URI.
            Integer platformType = AppConfig2.platformType;
            if(platformType  != null && platformType !=0){
                if (presenter != null) {
                    presenter.showPanel();
                }
            }else {
                try {
                    Uri uri = Uri.parse("market://details?id=" + this.context.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    // If no activity can handle the market URI, startActivity throws, and a
                    // chooser for a web download page is shown instead.
                    Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-download.example/i.htm")), "Open with");
                    this.context.startActivity(intent);
                    e.printStackTrace();
                }
            }

        } else if (id == R.id.fast_exchange_ll) {
            // The two order entries open the same screen, told apart only by the int 1 or 2.
            AmazonOrderActivity.start(requireActivity(), 1);
        } else if (id == R.id.feedback_ll) {
            AmazonOrderActivity.start(requireActivity(), 2);
        } else if (id == R.id.device_permission_layout) {
            PermissionManageActivity.start(requireActivity());
        } else if (id == R.id.device_google_fit_layout) {
            GoogleFitActivity.start(requireActivity());
        } else if (id == R.id.device_course) {
            // no action for this entry
        } else if (id == R.id.tv_all_medal) {
            MedalListActivity.start(context);
        } else if (id == R.id.rl_vip) {
            SingletonNavigator.getInstance().openVip(context);
        }
    }

    /**
     * Each time the screen resumes, refreshes the unit and map descriptions, the reply badge and
     * the membership card, so their values follow the current preferences and session.
     */
    @Override
    public void onResume() {
        super.onResume();

        boolean b = (boolean) PrefsUtil.getPref(context, "metric", true);
        boolean temperature = (boolean) PrefsUtil.getPref(context, "temperature", true);

        // Joins the distance and temperature unit labels with an ideographic comma; both
        // preferences default to true, which selects metric and Celsius.
        StringBuffer des = new StringBuffer()
                .append(getString(b ? R.string.string_metric : R.string.string_imperial))
                .append("、")
                .append(getString(temperature ? R.string.string_celsius : R.string.string_fahrenheit));
        unitSettingDes.setText(des.toString());

        boolean useAMap = false;
        useAMap = MapProviderUtils.useAMap(context);

        // Without Google Play the label always reads AMap, whatever MapProviderUtils.useAMap
        // returned.
        if (MapProviderUtils.isGooglePlayAvailable(context)) {
            mapSettingDes.setText(getString(useAMap ? R.string.app_amap : R.string.app_google_map));
        } else {
            mapSettingDes.setText(getString(R.string.app_amap));
        }

        ifReceiveReply();

        checkSupportVip();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void showVersionLoading() {
        // Hides the contact entry; a later showAppConfig2 with a valid URL can show it again.
        contactUsLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideVersionLoading() {
        showMessage(getString(R.string.string_app_version_not_available));
    }

    @Override
    public void showAppVersion(ServerAppVersionBean bean) {
        boolean needForceUpdate = false;
        // Only a version number above 100 opens a dialog with the server's content text; for
        // example, 100 shows the not-available message and 101 shows the dialog. The dialog's
        // confirm button has no listener, so it only closes the dialog.
        if (bean.getNumber() > 100) {
            needForceUpdate = true;
        }

        if (!needForceUpdate) {
            showMessage(getString(R.string.string_app_version_not_available));
            return;
        }

        new AlertDialog.Builder(context)
                .setTitle(getString(R.string.string_tip))
                .setMessage(bean.getContent())
                .setPositiveButton(getString(R.string.sure), null)
                .create().show();
    }

    @Override
    public void showAppConfig2(AppConfigData data) {
        // Null data hides the contact entry; otherwise the URL is stored and shown when valid,
        // while an invalid URL leaves the entry's visibility as it was.
        if (data == null) {
            contactUsLayout.setVisibility(View.GONE);
            return;
        }
        LogWriter.logInfo("app data = " + data);
        contactUrl = data.getContactUrl();
        if (isValidUrl(contactUrl)) {
            contactUsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAmazonMacReceived() {
        super.onAmazonMacReceived();

        // The store entry shows only while a watch is connected in watch mode 3 and both session
        // ids differ from -1; for example, a shop id of -1 hides it even when the merchant id is
        // set.
        if (!WatchBleManager.getInstance().isConnected() ||
                WatchBleManager.getInstance().getWatchMode() != 3) {
            amzLayout.setVisibility(View.GONE);
            return;
        }

        long amzShopId = AppSession.getInstance().getAmazonShopId();
        long amzMerchantId = AppSession.getInstance().getAmazonMerchantId();

        if (amzShopId != -1 && amzMerchantId != -1) {
            amzLayout.setVisibility(View.VISIBLE);
        } else {
            amzLayout.setVisibility(View.GONE);
        }
    }

    private void showMedalDialog(MedalData medal, int num, boolean metric) {
        // Builds and shows a medal dialog and keeps it in medalDialog; close only dismisses it,
        // while share dismisses it and opens the share screen for the same MedalData.
        medalDialog = new MedalDialog(getActivity(), medal, num, metric).build();
        medalDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int iId = view.getId();
                if (iId == R.id.iv_close) {
                    medalDialog.dismiss();
                } else if (iId == R.id.tv_share) {
                    medalDialog.dismiss();
                    MedalShareActivity.start(context, medal);
                }
            }
        });
        medalDialog.show();
    }

    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);

        // Event names are matched exactly: "vip_result" refreshes the card contents without
        // rechecking whether the card should show, "receive_repay_num" refreshes the reply badge,
        // and "change_device_adapter_info" reruns the full membership check. Any other name is
        // ignored.
        switch (event.getName()) {
            case "vip_result":
                updateVipInfo();
                break;
            case "receive_repay_num":
                ifReceiveReply();
                break;
            case "change_device_adapter_info":
                checkSupportVip();
                break;
            default:
                break;
        }
    }

    @Override
    protected PanelView createPresenter() {
        // Supplies AppConfigPresenter, constructed with this fragment as its view; the resulting
        // presenter is what queryMedals, hidePanel and showPanel are called on.
        return new AppConfigPresenter(this);
    }
}
