/*
 * Keeps the same kind of static per-category cache of video beans and totals, with two
 * differences. Each read through getResource first strips repeated entries from the stored list.
 * delete marks an entry by nulling its url rather than removing it, so the other entries keep
 * their positions. add finds a position by url and skips such marked entries, while deleteItem
 * really removes an entry by position.
 */
package com.dormeria.daydayvideo.resource;

import android.util.Log;

import com.dormeria.daydayvideo.resources.DayDayVideoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SubsectionResources {
    private static HashMap<Integer, ArrayList<DayDayVideoBean>> resouces = new HashMap<>(20);
    private static HashMap<Integer, Integer> totalCount = new HashMap<>(20);

    public static ArrayList<DayDayVideoBean> getResource(int category) {
        ArrayList<DayDayVideoBean> result = resouces.get(category);
        Log.i("cyh category","categroy = "+category);
        if (result == null) {
            result = new ArrayList<>();
            resouces.put(category, result);
        }

        // removeDuplicate edits the stored list itself, so the cached list may shrink here and
        // indices earlier returned by add or delete may then point elsewhere.
        if(result != null){
            result = removeDuplicate(result);
        }

        return result;
    }

    /**
     * Copies into a LinkedHashSet, which keeps first occurrences in their original order, then
     * refills the same list; what counts as a repeat is whatever equality DayDayVideoBean has.
     */
    public static ArrayList<DayDayVideoBean> removeDuplicate(ArrayList<DayDayVideoBean> list)  {
        Set<DayDayVideoBean> set  =   new LinkedHashSet<DayDayVideoBean>();
        set.addAll(list);
        list.clear();
        list.addAll(set);

        return  list;
    }
    public static void updateTotal(int category, int total) {
        totalCount.put(category, total);
    }

    public static int getTotal(int category) {
        return totalCount.get(category) == null ? 0 : totalCount.get(category);
    }

    public static void addResource(int category, List<DayDayVideoBean> resource) {
        ArrayList<DayDayVideoBean> res = resouces.get(category);
        if (res == null) {
            res = new ArrayList<>();
            resouces.put(category, res);
        }
        res.addAll(resource);
    }

    public static void clearResource(int category) {
        ArrayList<DayDayVideoBean> res = resouces.get(category);
        if (res == null) {
            res = new ArrayList<>();
            resouces.put(category, res);
        } else {
            res.clear();
        }
    }

    /**
     * Returns the index of the first entry whose url equals fileUrl, or -1; the bean stays in the
     * list with a null url, so a second call for the same url returns -1.
     */
    public static int delete(int category, String fileUrl) {
        ArrayList<DayDayVideoBean> res = resouces.get(category);
        if (res == null || res.size() == 0) {
            return -1;
        }
        for (int i = 0; i < res.size(); i++) {
            String local = res.get(i).getVideourl();
            if (local != null && local.equals(fileUrl)) {
                res.get(i).setVideourl(null);
                return i;
            }
        }
        return -1;
    }

    /**
     * The category must already hold a list and position must be in range, otherwise the lookup or
     * the remove throws.
     */
    public static void deleteItem(int category, int position) {
        resouces.get(category).remove(position);
    }

    public static int add(int category, String fileUrl) {
        ArrayList<DayDayVideoBean> res = resouces.get(category);
        if (res == null || res.size() == 0) {
            return -1;
        }
        for (int i = 0; i < res.size(); i++) {
            // entries cleared by delete() have a null url
            String local = res.get(i).getVideourl();
            if (local != null && local.equals(fileUrl)) {
                return i;
            }
        }
        return -1;
    }

    public static void clearAllResources() {
        for (Integer integer : resouces.keySet()) {
            clearResource(integer);
        }
        for (Integer integer : totalCount.keySet()) {
            totalCount.put(integer, 0);
        }
    }

}
