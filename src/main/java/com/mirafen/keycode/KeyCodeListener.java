/*
 * Exposes hardware key presses to the script side as a Weex component whose host view is a MyText.
 * Script calls addKeyListener and removeKeyListener to edit the view's map of listener names to
 * flags. Each edit reruns setChange, which keeps the view focused while the map is non-empty so
 * the key listener from initComponentHostView receives keys. On key down, a matching registered
 * name fires an event through sentMsg. On both down and up, the stored flag becomes the listener's
 * result and decides whether the key is consumed.
 */
package com.mirafen.keycode;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

public class KeyCodeListener extends WXComponent<MyText> {
    private final String TAG = "KeyCodeListener";

    public KeyCodeListener(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected MyText initComponentHostView(Context context) {
        MyText text = new MyText(context);


        // The listener's boolean result is Android's consume flag: true stops default handling of
        // the key, false lets it continue.
        text.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                MyText text = (MyText) v;

                // Unknown keys are never reported or consumed.
                if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                    return false;
                }
                // The order of checks gives named buttons priority over the catch-all "keydown". A
                // back press with only "keydown" registered fires "onkeydown"; with "backbutton"
                // mapped to true it fires only "onback" with keyCode 4 and returns true, so
                // default back handling is skipped.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && text.hasEventlistValue("backbutton")) {
                        Log.i(TAG, "onback" + keyCode);
                        sentMsg("onback", keyCode);
                        return text.getEventlistValue("backbutton");
                    } else if (keyCode == KeyEvent.KEYCODE_MENU && text.hasEventlistValue("menubutton")) {
                        sentMsg("onmenu", keyCode);
                        Log.i(TAG, "onmenu" + keyCode);
                        return text.getEventlistValue("menubutton");
                    } else if (keyCode == KeyEvent.KEYCODE_SEARCH && text.hasEventlistValue("searchbutton")) {
                        sentMsg("onsearch", keyCode);
                        Log.i(TAG, "onsearch" + keyCode);
                        return text.getEventlistValue("searchbutton");
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && text.hasEventlistValue("volumedownbutton")) {
                        sentMsg("onvolumedown", keyCode);
                        Log.i(TAG, "onvolumedown" + keyCode);
                        return text.getEventlistValue("volumedownbutton");
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && text.hasEventlistValue("volumeupbutton")) {
                        sentMsg("onvolumeup", keyCode);
                        Log.i(TAG, "onvolumeup" + keyCode);
                        return text.getEventlistValue("volumeupbutton");
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && text.hasEventlistValue("ok")) {
                        sentMsg("onok", keyCode);
                        Log.i(TAG, "onok" + keyCode);
                        return text.getEventlistValue("ok");
                    } else if (text.hasEventlistValue("keydown")) {
                        sentMsg("onkeydown", keyCode);
                        Log.i(TAG, "onkeydown" + keyCode);
                        return text.getEventlistValue("keydown");
                    }
                }
                // Key up fires no event; it repeats the down lookups so the up is consumed or
                // passed on the same way as its down.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && text.hasEventlistValue("backbutton")) {
                        return text.getEventlistValue("backbutton");
                    } else if (keyCode == KeyEvent.KEYCODE_MENU && text.hasEventlistValue("menubutton")) {
                        return text.getEventlistValue("menubutton");
                    } else if (keyCode == KeyEvent.KEYCODE_SEARCH && text.hasEventlistValue("searchbutton")) {
                        return text.getEventlistValue("searchbutton");
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && text.hasEventlistValue("volumedownbutton")) {
                        return text.getEventlistValue("volumedownbutton");
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && text.hasEventlistValue("volumeupbutton")) {
                        return text.getEventlistValue("volumeupbutton");
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && text.hasEventlistValue("ok")) {
                        return text.getEventlistValue("ok");
                    } else if (text.hasEventlistValue("keydown")) {
                        return text.getEventlistValue("keydown");
                    } else if (text.hasEventlistValue("keyup")) {
                        if (text.getEventlistValue("keydown") && text.getEventlistValue("keydown")) {
                            return true;
                        }
                        // Reached only when "keydown" is absent. A name registered only as "keyup"
                        // returns its flag here, while the matching down fell through and returned
                        // false.
                        return text.getEventlistValue("keyup");
                    }
                }

                // Also reached on key down when no registered name matches the key.
                return false;
            }
        });
        return text;
    }

    @JSMethod
    public void removeKeyListener(String eventtype, Boolean status) {
        MyText text = getHostView();
        Log.i(TAG, "removeEventListener" + eventtype);
        text.deleteEventlist(eventtype);
        setChange(text);
    }

    @JSMethod
    public void addKeyListener(String eventtype, Boolean status) {
        Log.i(TAG, "setText2" + eventtype);
        MyText text = getHostView();
        text.addEventlist(eventtype, status);
        setChange(text);
    }

    // While any listener is registered the view keeps focus so it receives key events.
    private void setChange(MyText text) {
        // Size counts every entry, including one stored with a null flag, which hasEventlistValue
        // treats as absent.
        if (text.getEventlist().size() > 0) {
            text.setFocusableInTouchMode(true);
            text.setFocusable(true);
            text.requestFocus();
            // Any focus change, including a loss of focus, immediately requests focus back, so
            // other views cannot keep it while listeners exist.
            text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Log.i(TAG, "onFocusChange");
                    v.requestFocus();
                }
            });
        } else {
            text.setFocusableInTouchMode(false);
            text.setFocusable(false);
            // Swapping in an empty listener stops the refocusing, so the focus cleared below stays
            // cleared.
            text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                }
            });
            text.clearFocus();
        }
    }

    private void sentMsg(String name, int keyCode){
        // For a menu key press this builds {detail: {keyCode: 82, keyEvent: "onmenu"}} and fires
        // it under the name "onmenu".
        Map<String, Object> msgMap = new HashMap();
        Map<String,Object> detailMap = new HashMap();
        detailMap.put("keyCode",keyCode);
        detailMap.put("keyEvent",name);
        msgMap.put("detail",detailMap);
        fireEvent(name, msgMap);
    }
}
