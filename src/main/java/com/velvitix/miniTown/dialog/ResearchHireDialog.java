/*
 * Popup listing the player's friends in a grid, so one can be hired as staff for a given property
 * and work. initView builds the adapter, and its detail click hires the friend at the tapped
 * position, so initView must run before showFor. showFor stores the hire target, then filters and
 * loads the friend list. When the target sprite is an airship, its hirer photo is refreshed after
 * the hire.
 */
package com.velvitix.miniTown.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.velvitix.miniTown.adapter.FriendActionListener;
import com.velvitix.miniTown.adapter.FriendListAdapter;
import com.velvitix.miniTown.adapter.FriendListMode;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.Staff;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.SpriteType;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.InteractionHandler;

import java.util.List;

public final class ResearchHireDialog extends BasePopupDialog {

    private FriendListAdapter friendAdapter;
    private GridView friendGrid;
    private View rootView;
    public UserProperty property;
    /**
     * The list shown in the grid, which the click handler indexes by position.
     */
    List<Friend> friends;
    Staff staff;
    Work work;
    InteractionHandler interactionService;
    TownSprite sprite;

    public ResearchHireDialog(GameActivity app) {
        super(app, true);
        interactionService = (InteractionHandler) ServiceType.INTERACTION_SERVICE
                .getService();
    }

    public void showFor(UserProperty property, Staff staff, Work work,
            TownSprite sprite) {
        this.sprite = sprite;
        this.property = property;
        this.staff = staff;
        this.work = work;

        // The mode is set on every showFor, before the items are loaded.
        friendAdapter.setMode(FriendListMode.RESEARCH_FRIEND_LIST);
        // When getFriends returns null, neither the items nor the grid adapter are set in this
        // call.
        friends = activity.friendService.getFriends();
        if (friends != null) {
            int index;
            // drop entries whose fid is 0
            for (index = 0; index < friends.size(); index++) {
                // After a removal, index is moved back so the element that shifted into the
                // removed slot is checked too. For example, fids [0, 0, 5] leave [5].
                if (friends.get(index).fid == 0) {
                    friends.remove(index);
                    index--;
                }
            }
            friendAdapter.setItems(friends);
            friendGrid.setAdapter(friendAdapter);
        }

    }

    @Override
    public void initView() {
        rootView = LayoutInflater.from(activity).inflate(
                R.layout.pop_research_hire_friendlist, getContentLayout());
        friendGrid = (GridView) rootView
                .findViewById(R.id.research_friends_gridview);
        friendAdapter = new FriendListAdapter(activity,
                new FriendActionListener() {

                    @Override
                    public void onDeleteClick(int pos) {

                    }

                    @Override
                    public void onDetailClick(int pos) {
                        cancel();
                        interactionService.hireStaff(property, friends.get(pos),
                                staff, work);
                        // Only airship sprites get their hirer photo refreshed, and a null sprite
                        // is skipped.
                        if (sprite != null
                                && sprite.gameWorld.type == SpriteType.AIRSHIP) {
                            ((DockingShipSprite) sprite).refreshHirerPhoto();
                        }
                    }

                });

    }

}
