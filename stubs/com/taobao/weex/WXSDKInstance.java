// Stand-in for the Weex SDK, which can't be had here: only what this project's code and its example call.
package com.taobao.weex;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    /** An event fired by the component with the given ref, as JS would receive it. */
    public record Event(String ref, String type, Map<String, Object> params) {}

    /** The events fired on this instance, in order. */
    public final List<Event> events = new ArrayList<>();
    private final Context mContext;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * This stub only appends to events, unlike Weex, which sends the event to JavaScript.
     */
    public void fireEvent(String ref, String type, Map<String, Object> params) {
        events.add(new Event(ref, type, params));
    }
}
