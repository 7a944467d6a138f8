/*
 * Runs a full-screen shop with six tabs of items, all shown in one horizontal list. onCreate
 * builds the tab buttons in pairs, restores the last tab from the config store and calls
 * selectTab. selectTab either reuses a cached list and adapter or starts a background load task
 * for that tab. The lists, adapters and currentTab are package-private, so the tasks and listeners
 * given this dialog can reach them. updateCounts shows the cash and gem totals from the user
 * store.
 */
package com.velvitix.miniTown.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitix.miniTown.adapter.BuildingAdapter2;
import com.velvitix.miniTown.adapter.BuildingAdapter3;
import com.velvitix.miniTown.adapter.DecorationAdapter;
import com.velvitix.miniTown.adapter.GemAdapter;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.Decoration;
import com.velvitix.miniTown.data.entity.Gem;
import com.velvitix.miniTown.engine.sprite.TownSpriteListener;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.NumberFormatUtils;
import com.velvitix.miniTown.utils.TextBoldUtils;
import com.velvitix.miniTown.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public final class ShopDialog extends Dialog
{
    /**
     * Holds the pending gem order; releaseHolder clears its gem and orderId.
     */
    public GemOrder holder;
    GameActivity activity;
    TextView gemText;
    HorizontalListView listView;
    List<Building> buildings;
    List<Building> buildingsCategory1;
    List<Building> buildingsCategory2;
    List<Building> buildingsCategory4;
    List<Decoration> decorations;
    BuildingAdapter3 buildingAdapter;
    BuildingAdapter2 buildingGridAdapter;
    DecorationAdapter decorationAdapter;
    GemAdapter gemAdapter;
    private Button closeButton;
    List<Gem> gems;
    TownSpriteListener shopSprite;
    /**
     * smallTabButtons and bigTabButtons are filled in onCreate with one entry per tab, paired by
     * index, and showTab swaps which button of a pair is visible.
     */
    private List<View> smallTabButtons = new ArrayList<View>();

    private List<View> bigTabButtons = new ArrayList<View>();

    /**
     * Index 0 to 5 of the selected tab; it is also used as an index into both tab button lists.
     */
    int currentTab = 0;

    GameDataService localDbService;

    private TextView cashText;

    public ShopDialog(GameActivity gameActivity, TownSpriteListener spriteListener)
    {
        super(gameActivity, R.style.fullscreen_dialog);
        activity = gameActivity;
        localDbService = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService());
        shopSprite = spriteListener;
        // The dialog is not cancelable, so the back key does not close the shop; the close button
        // has its own listener.
        setCancelable(false);
        getWindow().setWindowAnimations(R.style.dialog_window_animation);
    }

    /**
     * Starts a background GemOrderTask for the chosen gem, passing both the dialog and its
     * activity.
     */
    static void purchaseGem(ShopDialog dialog, Gem gem)
    {
        new GemOrderTask(dialog, dialog.activity, gem).execute(new Void[0]);
    }

    public final void updateCounts()
    {
        // Reads the current totals on each call, so it has to be called again after a purchase
        // changes them.
        cashText.setText(NumberFormatUtils.formatThousands(activity.app.userStore.getCash()));
        gemText.setText(NumberFormatUtils.formatThousands(activity.app.userStore.getGem()));
    }

    // shows the cached list of a tab, or loads it in the background on first use
    public final void selectTab(int tab)
    {
        // Tabs 0 to 2 are cached by their list and share buildingAdapter, while tabs 3 to 5 are
        // cached by their own adapter; a tab outside 0 to 5 does nothing.
        switch (tab)
        {
        case 0: 
            if (buildings != null)
            {
                buildingAdapter.setItems(buildings);
                listView.setAdapter(buildingAdapter);
            }
            else
            {
                new RentListLoadTask(this, activity).execute(new Void[0]);
            }
            break;
        case 1: 
            if (buildingsCategory1 != null)
            {
                buildingAdapter.setItems(buildingsCategory1);
                listView.setAdapter(buildingAdapter);
            }
            else
            {
                new FarmStorageLoadTask(this, activity).execute(new Void[0]);
            }
            break;
        case 2: 
            if (buildingsCategory2 != null)
            {
                buildingAdapter.setItems(buildingsCategory2);
                listView.setAdapter(buildingAdapter);
            }
            else
            {
                new RestaurantShopLoadTask(this, activity).execute(new Void[0]);
            }
            break;
        case 3: 
            if (decorationAdapter != null)
            {
                decorationAdapter.setItems(decorations);
                listView.setAdapter(decorationAdapter);
            }
            else
            {
                new DecorationLoadTask(this, activity).execute(new Void[0]);
            }
            break;
        case 4: 
            if (buildingGridAdapter != null)
            {
                buildingGridAdapter.setItems(buildingsCategory4);
                listView.setAdapter(buildingGridAdapter);
            }
            else
            {
                new AirshipLoadTask(this, activity).execute(new Void[0]);
            }
            break;
        case 5: 
            if (gemAdapter != null)
            {
                gemAdapter.setItems(gems);
                listView.setAdapter(gemAdapter);
            }
            else
            {
                new GemLoadTask(this, activity).execute(new Void[0]);
            }
            break;
        }
    }

    public final void refreshTab()
    {
        // Redraws the current tab's items through its adapter; tab 5 and a null adapter are
        // skipped.
        switch (currentTab)
        {
        case 0: 
        case 1: 
        case 2: 
            if (buildingAdapter != null)
                buildingAdapter.notifyDataSetChanged();
            break;
        case 3: 
            if (decorationAdapter != null)
                decorationAdapter.notifyDataSetChanged();
            break;
        case 4: 
            if (buildingGridAdapter != null)
                buildingGridAdapter.notifyDataSetChanged();
            break;
        }
    }

    /**
     * Swaps which button of a pair is visible for the old tab and the new one. For example, going
     * from 0 to 2 shows tab 0's small button and tab 2's big one. It leaves currentTab as it was
     * and does nothing when tab equals currentTab.
     */
    public final void showTab(int tab)
    {
        if (tab != currentTab)
        {
            smallTabButtons.get(currentTab).setVisibility(View.VISIBLE);
            bigTabButtons.get(currentTab).setVisibility(View.GONE);

            smallTabButtons.get(tab).setVisibility(View.GONE);
            bigTabButtons.get(tab).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Only sets currentTab to 5, without touching the tab buttons or the list.
     */
    public final void showGemTab()
    {
        currentTab = 5;
    }

    /**
     * Clears the gem and orderId of the pending order; a null holder is ignored.
     */
    public final void releaseHolder()
    {
        if (holder != null)
        {
            holder.gem = null;
            holder.orderId = null;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_shop);
        cashText = ((TextView)findViewById(R.id.cash_text));
        gemText = ((TextView)findViewById(R.id.gem_text));
        TextBoldUtils.setBold(new TextView[] { cashText, gemText });
        listView = ((HorizontalListView)findViewById(R.id.listview));
        LinearLayout smallContainer = (LinearLayout)findViewById(R.id.small_button_container);
        LinearLayout bigContainer = (LinearLayout)findViewById(R.id.big_button_container);
        // For each small tab at index i, the first child of its inner button gets a
        // TabClickListener for i. The big container's child at the same index is paired with it,
        // so both containers need matching child order and count.
        for (int i = 0; i < smallContainer.getChildCount(); i++)
        {
            RelativeLayout smallTab = (RelativeLayout)smallContainer.getChildAt(i);
            RelativeLayout smallButton = (RelativeLayout)smallTab.getChildAt(0);
            smallButton.getChildAt(0).setOnClickListener(new TabClickListener(this, i));
            smallTabButtons.add(smallButton);
            RelativeLayout bigTab = (RelativeLayout)bigContainer.getChildAt(i);
            View bigButton = bigTab.getChildAt(0);
            bigTabButtons.add(bigButton);
        }

        closeButton = ((Button)findViewById(R.id.close));
        closeButton.setOnClickListener(new CancelClickListener3(this));
        // The saved tab must be a valid index into both lists, or get throws
        // IndexOutOfBoundsException.
        currentTab = activity.app.configStore.getShopTab();
        // Only the saved tab is adjusted here, with its big button shown and its small button
        // hidden.
        smallTabButtons.get(currentTab).setVisibility(View.GONE);
        bigTabButtons.get(currentTab).setVisibility(View.VISIBLE);
        // Shows the saved tab's items, or starts loading them, right away.
        selectTab(currentTab);
        listView.setOnItemClickListener(new ShopItemClickListener(this));
        // The counts are filled last, after cashText and gemText were found above.
        updateCounts();
    }
}
