/*
 * Placed building owned by the player, holding its construction and current work timing plus links
 * to its Building, Work and interaction list. Both progress methods share one scheme: parse a
 * stored timestamp string, move it later by a pause period when pid is positive, and return
 * elapsed seconds as a fraction of the duration, capped at 1. PropertyType turns stored int codes
 * back into constants.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;
import com.velvitix.miniTown.annotation.Transfer;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Toggle(enabled = true)
public class UserProperty extends NodeEntity {

    @RuntimeTag
    public int pid;

    public int buildingid;
    public int level;
    public int type;

    public int status;
    public int point;
    public int ptl;
    public int value;
    public int pop;

    public int workid;
    public int workduration;
    public String workcreatetime;
    public int workexpire;

    public String interaction;

    public int buildduration;
    public String createtime;

    @Transfer(toServer = true, fromServer = true)
    public Work work;

    @Transfer(toServer = true, fromServer = true)
    public List<Interaction> interactionList;

    @Transfer(toServer = true, fromServer = true)
    public int interactphoto;

    @Transfer(toServer = true, fromServer = true)
    public Building building;

    /**
     * Fraction of construction done, from createtime and buildduration. For example, a building
     * created 120 s ago with buildduration 300 and no pause gives 120 / 300 = 0.4; at 300 s or
     * more it returns 1.
     */
    public float getBuildProgress(long pausePeroid) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(CommonUtils.parseDateTime(createtime));

        long current = Calendar.getInstance().getTimeInMillis();
        long past = calendar.getTimeInMillis();

        // Pause time moves the start later only for a positive pid; with pid 0 or below, timing
        // starts from createtime unchanged.
        if (pid > 0) {
            past += pausePeroid;
        }

        // Completion is checked on whole seconds, so 299.9 s of a 300 s build goes to the float
        // branch and returns about 0.9997. If the pause pushes the start past now, elapsed time is
        // negative and so is the result.
        if ((current - past) / 1000 >= buildduration) {
            return 1;
        } else {
            return (current - past) / 1000f / buildduration;
        }
    }

    /**
     * Same calculation as getBuildProgress, but timed from workcreatetime against workduration, so
     * it tracks the current work job.
     */
    public float getWorkProgress(long pausePeroid) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(CommonUtils.parseDateTime(workcreatetime));

        long current = Calendar.getInstance().getTimeInMillis();
        long past = calendar.getTimeInMillis();

        if (pid > 0) {
            past += pausePeroid;
        }

        if ((current - past) / 1000 >= workduration) {
            return 1;
        } else {
            return (current - past) / 1000f / workduration;
        }
    }

    @Transfer(toServer = true, fromServer = true)
    public enum PropertyType {

        FARM(1), STORAGE(2), RENT(3), RESTAURANT(4), SHOP(5), ABILITY(6), AIRSHIP(7), UPGRADE(8);

        public int type;

        PropertyType(int type) {
            this.type = type;
        }

        /**
         * Filled once in the static block, keyed by each constant's type code, so 6 maps to
         * ABILITY.
         */
        private static final Map<Integer, PropertyType> lookup = new HashMap<Integer, PropertyType>();

        static
        {
            for (PropertyType it : EnumSet.allOf(PropertyType.class)) {
                lookup.put(it.type, it);
            }
        }

        /**
         * Returns null for an unknown code such as 0 or 9.
         */
        public static PropertyType get(int type) {
            return lookup.get(type) == null? null : lookup.get(type);
        }

    }

}
