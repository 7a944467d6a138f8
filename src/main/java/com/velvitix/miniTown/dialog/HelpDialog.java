/*
 * Help pop-up with five topic tabs and a version section. initView inflates the layout, keeps the
 * views the tab listeners need, saves the scroll view's starting offset, reads the app's
 * versionName and builds one text row per tip. bindTabListeners is a separate step that must
 * follow initView, because it attaches the five tab listeners to buttons that initView looks up.
 * The tab listeners and cancel scroll back to the saved offset, so each view starts where initView
 * found it.
 */
package com.velvitix.miniTown.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助
 */
public final class HelpDialog extends BasePopupDialog {
    public HelpDialog(GameActivity activity) {
        super(activity, true);
    }

    private View rootView;
    Button populationButton;
    Button goodsButton;
    Button businessButton;
    Button socialButton;
    Button aboutButton;
    ScrollView scrollView;
    TextView contentText;
    LinearLayout tabLayout1;

    RelativeLayout reLayout;

    // 滚动位置
    int scrollX;
    /**
     * scrollX and scrollY hold the scroll view's offset read in initView, used by every tab
     * listener and by cancel as the return position.
     */
    int scrollY;

    private TextView curVersionText;
    private TextView updateTipText;
    private LinearLayout tabLayout2;
    private List<TextView> tipViews;
    private String[] tips;
    // 用户版本信息
    private String versionName;
    private String updateText;

    /**
     * Called from initView after versionName, tips and tipViews are set; both version strings
     * replace {version} with versionName.
     */
    private void showVersionInfo() {
        // 显示当前版本
        String curVersionStr = ResourceUtils.getString(activity,
                R.string.curVersion).replace("{version}", versionName);
        curVersionText.setText(curVersionStr);

        // 显示版本更新的提示
        String updateTipStr = ResourceUtils.getString(activity,
                R.string.verUpdate_tip).replace("{version}", versionName);
        updateTipText.setText(updateTipStr);

        // One new TextView is added per tip. Since tipViews is created empty in initView just
        // before this call, add(i, ...) appends in order.
        for (int i = 0; i < tips.length; i++) {
            tipViews.add(i, new TextView(activity));
        }

        if (tipViews.size() > 0) {
            for (int i = 0; i < tipViews.size(); i++) {

                // Each tip row gets the tip icon on its left with a 5 px gap, deep green 12 sp
                // text and 10 px padding on every side, then is added to tabLayout2 at
                // wrap-content size.
                tipViews.get(i).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.tip_icon, 0, 0, 0);
                tipViews.get(i).setCompoundDrawablePadding(5);

                tipViews.get(i).setText(tips[i]);

                tipViews.get(i).setTextColor(
                        activity.getResources().getColor(R.color.deep_green));
                tipViews.get(i).setTextSize(12);
                tipViews.get(i).setPadding(10, 10, 10, 10);

                tabLayout2.addView(tipViews.get(i),
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

            }
        }
    }

    @Override
    public final void initView() {
        this.rootView = LayoutInflater.from(activity).inflate(
                R.layout.pop_help, getContentLayout());

        this.populationButton = (Button) rootView
                .findViewById(R.id.help_btn_population);
        this.goodsButton = (Button) rootView.findViewById(R.id.help_btn_goods);
        this.businessButton = (Button) rootView
                .findViewById(R.id.help_btn_business);
        this.socialButton = (Button) rootView.findViewById(R.id.help_btn_social);
        this.aboutButton = (Button) rootView.findViewById(R.id.help_btn_about);

        this.scrollView = (ScrollView) rootView.findViewById(R.id.help_srcoll);
        this.contentText = (TextView) rootView.findViewById(R.id.help_content);
        this.tabLayout1 = (LinearLayout) rootView
                .findViewById(R.id.help_linelayout1);
        this.tabLayout2 = (LinearLayout) rootView
                .findViewById(R.id.help_linelayout2);
        this.curVersionText = (TextView) rootView
                .findViewById(R.id.help_cur_version);
        this.updateTipText = (TextView) rootView
                .findViewById(R.id.help_update_tip);

        this.reLayout = (RelativeLayout) rootView
                .findViewById(R.id.help_reLayout);

        scrollX = scrollView.getScrollX();
        scrollY = scrollView.getScrollY();

        // If the package lookup fails, the error goes to handleError and versionName keeps its
        // prior value.
        try {
            versionName = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            CommonUtils.handleError(e, null);
        }

        updateText = activity.getString(R.string.help_update_1);

        // Tips are separated by semicolons in help_update_1. For "a;b;c" three rows are made, and
        // String.split drops trailing empty pieces, so "a;b;" gives two.
        tips = updateText.split(";");

        tipViews = new ArrayList<TextView>();

        showVersionInfo();
    }

    public final void bindTabListeners() {
        populationButton.setOnClickListener(new HelpPopulationTabListener(
                this));
        goodsButton.setOnClickListener(new HelpGoodsTabListener(this));
        businessButton
                .setOnClickListener(new HelpBusinessTabListener(this));
        socialButton.setOnClickListener(new HelpSocialTabListener(this));
        aboutButton.setOnClickListener(new HelpAboutTabListener(this));
    }

    @Override
    public final void cancel() {
        super.cancel();
        scrollView.scrollTo(scrollX, scrollY);
    }
}
