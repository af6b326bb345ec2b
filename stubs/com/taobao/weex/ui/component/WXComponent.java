// Stand-in for the Weex SDK, which can't be had here: only what this project's code and its example call.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.Map;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final BasicComponentData mData;
    private T mHost;

    /**
     * The stub ignores parent, whereas Weex keeps it as the component's parent.
     */
    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
        mData = basicComponentData;
    }

    protected abstract T initComponentHostView(Context context);

    /** Called by the host to build the component's view. */
    public void createView() {
        mHost = initComponentHostView(mInstance.getContext());
    }

    public T getHostView() {
        return mHost;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(mData.getRef(), type, params);
    }
}
