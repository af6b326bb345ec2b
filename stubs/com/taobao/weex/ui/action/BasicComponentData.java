// Stand-in for the Weex SDK, which can't be had here: holds a component's ref.
package com.taobao.weex.ui.action;

public class BasicComponentData {
    private final String mRef;

    /**
     * Weex's constructor also takes a component type and a parent ref.
     */
    public BasicComponentData(String ref) {
        mRef = ref;
    }

    public String getRef() {
        return mRef;
    }
}
