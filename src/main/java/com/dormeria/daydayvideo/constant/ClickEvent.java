/*
 * Maps a subsection id to a click-event id string. Only -1 is recognised: it returns
 * RECOMMEND_CLICK when clickEvent is true and RECOMMEND otherwise, and any other id yields null.
 */
package com.dormeria.daydayvideo.constant;

public class ClickEvent {
    public static String getSubsectionClickEventId(int subsectionId, boolean clickEvent) {
        String event = null;
        switch (subsectionId) {
            case -1:
                event = clickEvent ? Constants.CLICK_EVENT.RECOMMEND_CLICK : Constants.CLICK_EVENT.RECOMMEND;
                break;
        }
        return event;
    }
}
