/*
 * Full-screen shop dialog that lists buildings in three tabs and hands a picked building to the
 * placement listener. onCreate wires up to three tab buttons and panels from the layout, picks a
 * starting tab from the tutorial step, and loads the matching list. Each list is cached in a field
 * once loaded; otherwise a loader task fills it and attaches the shared adapter. The selected tab
 * is kept both in currentTab and in the config store, and the item click listener reads currentTab
 * to choose which cached list a position indexes.
 */
package com.velvitix.miniTown.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitix.miniTown.adapter.BuildingAdapter;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.engine.sprite.TownSpriteListener;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.NumberFormatUtils;
import com.velvitix.miniTown.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public final class ShopDialog2 extends Dialog {

    // Elements
    GameActivity activity; 
    /**
     * One adapter serves all three tabs; loadCategory swaps its items.
     */
    BuildingAdapter shopAdapter;
    /**
     * Index of the open tab, 0 to 2. Item clicks use it to pick the list, and switchTab reads it
     * as the tab to close.
     */
    int currentTab = 0;

    // Services
    GameDataService localDbService;

    // Listener
    TownSpriteListener placementListener;

    // Buildings
    List<Building> rentBuildings;
    /**
     * Null until the loader for that tab has filled it; loadCategory treats null as not yet
     * loaded.
     */
    List<Building> category1Buildings;
    List<Building> category2Buildings;

    // Controls
    private TextView cashText;
    private TextView gemText;
    HorizontalListView categoryList;
    private Button closeButton;
    /**
     * Both lists are indexed by tab number and filled in onCreate. tabButtons holds the wrapper of
     * each small button, which is hidden while its tab is open.
     */
    private List<View> tabButtons = new ArrayList<View>();
    private List<View> tabPanels = new ArrayList<View>();

    public ShopDialog2(GameActivity activity, TownSpriteListener placementListener) {
        super(activity, R.style.fullscreen_dialog);
        this.activity = activity;
        this.localDbService =
                (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
        this.placementListener = placementListener;
    }

    /**
     * Hides the new tab's small button and shows its panel, restoring the old tab's button and
     * hiding its panel. It does not change currentTab, so callers set it afterwards; otherwise the
     * next call would restore the wrong tab.
     */
    final void switchTab(int newTab) {
        if (newTab == this.currentTab) {
            return;
        }

        this.tabButtons.get(this.currentTab).setVisibility(View.VISIBLE);
        this.tabPanels.get(this.currentTab).setVisibility(View.GONE);
        this.tabButtons.get(newTab).setVisibility(View.GONE);
        this.tabPanels.get(newTab).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the cash and gem balances from the user store, formatted by NumberFormatUtils.
     */
    public final void refreshCurrency() {
        this.cashText.setText(NumberFormatUtils.formatThousands(this.activity.app.userStore.getCash()));
        this.gemText.setText(NumberFormatUtils.formatThousands(this.activity.app.userStore.getGem()));
    }

    /**
     * A cached list goes into the adapter at once. A null list starts that tab's loader, which
     * fills the field and attaches the adapter when done. Values other than 0 to 2 do nothing.
     */
    public final void loadCategory(int category) {
        switch (category) {
            case 0:
                if (rentBuildings != null) {
                    this.shopAdapter.setItems(this.rentBuildings);
                    this.categoryList.setAdapter(this.shopAdapter);
                } else {
                    new RentBuildingsLoadTask(this, activity).execute();
                }
                break;

            case 1:
                if (category1Buildings != null) {
                    this.shopAdapter.setItems(this.category1Buildings);
                    this.categoryList.setAdapter(this.shopAdapter);
                } else {
                    new FarmStorageLoader(this, activity).execute(new Void[0]);
                }
                break;

            case 2:
                if (category2Buildings != null) {
                    this.shopAdapter.setItems(this.category2Buildings);
                    this.categoryList.setAdapter(this.shopAdapter);
                } else {
                    new RestaurantShopLoader(this, activity).execute(new Void[0]);
                }
                break;
        }
    }

    /**
     * Chooses the starting tab and preselected building from the current tutorial step, then opens
     * that tab and saves it. With no current step nothing changes. For example, BUILD_BAKERY
     * preselects id 10006 and picks tab 2: the small button of tab 2 is hidden, its panel shown, 2
     * is saved, and the restaurant loader runs if that list is still null.
     */
    public final void selectCategoryForState() {
        int selectedCategory = 0;
        if (activity.app.guidStore.currentStep() != null) {
            switch (activity.app.guidStore.currentStep()) {
                case BUILD_RENT:
                    this.shopAdapter.setSelectedId(10001);
                    break;

                case USE_GEMSPEED_RENT_BUILD:
                case COMPLETE_BUILD_RENT:
                    this.shopAdapter.clearSelection();
                    selectedCategory = 0;
                    break;

                case BUILD_BAKERY:
                    this.shopAdapter.setSelectedId(10006);
                    selectedCategory = 2;
                    break;

                case USE_GEM_SPEED_BAKERY_BUILD:
                    this.shopAdapter.clearSelection();
                    selectedCategory = 0;
                    break;

                case COMPLETE_BUILD_RESTAURANT:
                    this.shopAdapter.clearSelection();
                    break;

                case BUILD_FARM:
                    this.shopAdapter.setSelectedId(10002);
                    selectedCategory = 1;
                    break;

                case FIRST_PLANT:
                case USE_GEM_SPEED_PLANT:
                    this.shopAdapter.clearSelection();
                    break;

                case BUILD_STORAGE:
                    this.shopAdapter.setSelectedId(10003);
                    selectedCategory = 1;
                    break;

                case USE_GEM_SPEED_STORAGE_BUILD:
                    this.shopAdapter.clearSelection();
                    break;

                case COMPLETE_BUILD_STORAGE:
                    this.shopAdapter.clearSelection();
                    break;

                case FIRST_HARVEST:
                    this.shopAdapter.clearSelection();
                    break;

                case SUPPLY_GOODS_TO_SHOP:
                case USE_GEM_SPEED_SHOP_WORK:
                    this.shopAdapter.clearSelection();
                    break;

                case USERGUID_END:
                    this.shopAdapter.clearSelection();
                    selectedCategory = 0;
                    break;

                default:
                    selectedCategory = 0;
                    break;
            }

            // The saved tab is read first so switchTab treats it as the tab to close.
            this.currentTab = activity.app.configStore.getShopTab();

            switchTab(selectedCategory);
            this.currentTab = selectedCategory;
            activity.app.configStore.setShopTab(this.currentTab);
            loadCategory(selectedCategory);
        }
    }

    /**
     * selectCategoryForState must run after the adapter and the tab lists exist, since it calls
     * into both.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout
        this.setContentView(R.layout.pop_shop);

        // Initialize the adapter
        this.shopAdapter = new BuildingAdapter(this.activity);

        // Set up our elements
        this.cashText = (TextView) this.findViewById(R.id.cash_text);
        this.gemText = (TextView) this.findViewById(R.id.gem_text);
        this.categoryList = (HorizontalListView) this.findViewById(R.id.listview);

        LinearLayout small_button_container = (LinearLayout) findViewById(R.id.small_button_container);
        LinearLayout big_button_container = (LinearLayout) findViewById(R.id.big_button_container);

        // Walks the small and big button rows in step, so big_button_container needs at least as
        // many children as small_button_container. Indexes 0 to 2 become tabs, with the listener
        // on the inner button but the wrapper stored for hiding; any later index is hidden.
        for (int i = 0; i < small_button_container.getChildCount(); i++) {
            RelativeLayout smallButton = (RelativeLayout) small_button_container.getChildAt(i);
            RelativeLayout smallButtonContainer = (RelativeLayout) smallButton.getChildAt(0);
            View button = smallButtonContainer.getChildAt(0);

            RelativeLayout bigButton = (RelativeLayout) big_button_container.getChildAt(i);
            View panel = bigButton.getChildAt(0);

            if (i <= 2) {
                button.setOnClickListener(new CategoryClickListener(this, i));
                this.tabButtons.add(smallButtonContainer);
                this.tabPanels.add(panel);
            } else {
                smallButtonContainer.setVisibility(View.GONE);
                panel.setVisibility(View.GONE);
            }
        }

        this.closeButton = (Button) this.findViewById(R.id.close);

        // Attach event handlers
        this.closeButton.setOnClickListener(new CancelClickListener5(this));

        // The saved tab is then read back and shown directly, which also covers a null tutorial
        // step where the saved value is used unchanged. It must index tabButtons, which holds at
        // most three entries.
        selectCategoryForState();
        this.currentTab = activity.app.configStore.getShopTab();
        this.tabButtons.get(this.currentTab).setVisibility(View.GONE);
        this.tabPanels.get(this.currentTab).setVisibility(View.VISIBLE);
        loadCategory(this.currentTab);
        this.categoryList.setOnItemClickListener(new ShopItemClickListener2(this));

        // Set currency
        this.refreshCurrency();
    }
}
