/*
 * Keeps a process-wide cache of video beans grouped by integer category, plus a separately
 * recorded total per category. Callers fill a category with addResource, read it through
 * getResource, find a bean's position by url with add, and reset with clearResource or
 * clearAllResources; all state sits in static maps without locking.
 */
package com.dormeria.daydayvideo.resource;

import com.dormeria.daydayvideo.resources.DayDayVideoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DayDayVideoResources {
    /**
     * Lists are created lazily on first access and then reused, so a list returned by getResource
     * is the same one that later adds and clears change.
     */
    private static HashMap<Integer, ArrayList<DayDayVideoBean>> resouces = new HashMap<>(20);
    private static HashMap<Integer, Integer> totalCount = new HashMap<>(20);

    public static ArrayList<DayDayVideoBean> getResource(int category) {
        ArrayList<DayDayVideoBean> result = resouces.get(category);
        if (result == null) {
            result = new ArrayList<>();
            resouces.put(category, result);
        }
        return result;
    }

    public static void updateTotal(int category, int total) {
        totalCount.put(category, total);
    }

    public static int getTotal(int category) {
        // A category whose total was never recorded yields 0.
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
     * Adds nothing: returns the index of the first bean whose url equals fileUrl, or -1 for an
     * absent, empty or unmatched category.
     */
    public static int add(int category, String fileUrl) {
        ArrayList<DayDayVideoBean> res = resouces.get(category);
        if (res == null || res.size() == 0) {
            return -1;
        }
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i).getVideourl().equals(fileUrl)) {
                return i;
            }
        }
        return -1;
    }

    public static void clearAllResources() {
        // Both loops only replace values of keys already present, so iterating the key sets while
        // doing so does not structurally change the maps.
        for (Integer integer : resouces.keySet()) {
            clearResource(integer);
        }
        for (Integer integer : totalCount.keySet()) {
            totalCount.put(integer, 0);
        }
    }

}
