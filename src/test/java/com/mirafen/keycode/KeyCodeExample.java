/*
 * Sets up an activity, a Weex instance and a KeyCodeListener the way the Weex host would, then
 * runs scripted steps against them and prints what happens. Each step either calls a JS-callable
 * method found by reflection or presses a key. A key press is a down/up pair sent through the
 * activity, and the step prints whether each half was consumed and which events the instance
 * recorded.
 */
package com.mirafen.keycode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Does the Weex host's part for KeyCodeListener under Robolectric, then follows the steps in the
 * system property "steps": add:TYPE:true, add:TYPE:false, remove:TYPE, or a key code to press.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyCodeExample {
    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so it has a window that
        // dispatchKeyEvent can reach.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance instance = new WXSDKInstance(activity);
        KeyCodeListener component = new KeyCodeListener(instance, null, new BasicComponentData("keys"));
        // getHostView returns null until createView has run, so the host view has to be built
        // before it is set as the content.
        component.createView();
        activity.setContentView(component.getHostView());
        // Runs the tasks queued on the main looper by setup and setContentView before the first
        // step.
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge calls a component's methods by name among those marked @JSMethod.
        Map<String, Method> jsMethods = new HashMap<>();
        // getMethods only sees public methods. Overloads share one name, so the last one found
        // replaces the others in the map.
        for (Method method : KeyCodeListener.class.getMethods()) {
            if (method.isAnnotationPresent(JSMethod.class)) {
                jsMethods.put(method.getName(), method);
            }
        }
        // With the default steps, key 24 (KEYCODE_VOLUME_UP) is pressed once while volumeupbutton
        // is registered and once after it is removed, and 29 (KEYCODE_A) is pressed under a
        // keydown entry whose flag is false.
        String steps = System.getProperty("steps", "add:volumeupbutton:true add:keydown:false 24 29 remove:volumeupbutton 24");
        for (String step : steps.trim().split("\\s+")) {
            // For example, "add:keydown:false" splits into three parts, while "24" stays as a
            // single part and is treated as a key press.
            String[] parts = step.split(":");
            if (parts.length == 1) {
                // A single part that is not a number throws NumberFormatException, which ends the
                // run.
                int keyCode = Integer.parseInt(step);
                // The list is cleared first, so only the events fired by this press get printed.
                instance.events.clear();
                boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                boolean up = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
                System.out.println("press " + keyCode + ": down consumed " + down + ", up consumed " + up);
                for (WXSDKInstance.Event event : instance.events) {
                    System.out.println("  event " + event.type() + " " + event.params());
                }
            } else {
                // Boolean.valueOf turns anything other than "true" (ignoring case) into false, and
                // a step with two parts such as remove:volumeupbutton passes a null status.
                Boolean status = parts.length > 2 ? Boolean.valueOf(parts[2]) : null;
                // The verb is joined to "KeyListener", so "add" calls addKeyListener. An unknown
                // verb gets null from the map and throws NullPointerException.
                jsMethods.get(parts[0] + "KeyListener").invoke(component, parts[1], status);
                System.out.println(step + ": focused " + component.getHostView().isFocused());
            }
        }
    }
}
