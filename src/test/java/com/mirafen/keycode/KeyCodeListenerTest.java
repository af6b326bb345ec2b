/*
 * Checks KeyCodeListener's behaviour through a real key dispatch path. load gives every test a new
 * activity, instance and component, with the component's host view set as the content. Each test
 * then registers or removes entries, presses keys through the activity and checks three things:
 * whether the press was consumed, whether the host view holds focus, and which events the stub
 * instance recorded. fired builds the one-event list that a test expects.
 */
package com.mirafen.keycode;

import static android.view.KeyEvent.ACTION_DOWN;
import static android.view.KeyEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KeyCodeListenerTest {
    private Activity activity;
    private WXSDKInstance instance;
    private KeyCodeListener component;
    private MyText text;

    @Before
    public void load() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        instance = new WXSDKInstance(activity);
        component = new KeyCodeListener(instance, null, new BasicComponentData("keys"));
        component.createView();
        text = component.getHostView();
        activity.setContentView(text);
        // Lets the work queued by setup and setContentView finish, so the first focus check sees a
        // settled window.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The result is true when some view in the activity consumed the event, and false when it
     * passed on.
     */
    private boolean press(int action, int keyCode) {
        return activity.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    /**
     * The ref "keys" matches the BasicComponentData in load. Record and Map equality compare
     * contents, so a fresh Map.of matches the params the component builds.
     */
    private static List<WXSDKInstance.Event> fired(String type, int keyCode) {
        return List.of(new WXSDKInstance.Event("keys", type,
                Map.of("detail", Map.of("keyCode", keyCode, "keyEvent", type))));
    }

    @Test
    public void nothingRegisteredHoldsNoFocusAndPassesKeysOn() {
        assertFalse(text.isFocused());
        // With no entries the host view is not focused, so volume up (24) goes unconsumed and
        // fires nothing.
        assertFalse(press(ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(instance.events.isEmpty());
    }

    @Test
    public void addKeyListenerTakesFocusBackAndOverwritesTheFlag() {
        component.addKeyListener("volumeupbutton", true);
        assertTrue(text.isFocused());
        View other = new View(activity);
        other.setFocusableInTouchMode(true);
        activity.addContentView(other, new ViewGroup.LayoutParams(1, 1));
        // Another focusable view asks for focus, but the test expects the host view to still have
        // it right afterwards.
        other.requestFocus();
        assertTrue(text.isFocused());
        // Adding the same type again with false replaces the earlier true, so the down press is no
        // longer consumed.
        component.addKeyListener("volumeupbutton", false);
        assertFalse(press(ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
    }

    @Test
    public void removeKeyListenerReleasesFocusWithTheLastEntry() {
        component.addKeyListener("ok", true);
        component.addKeyListener("keydown", true);
        // Removing one of two entries keeps focus, and only removing the last one gives it up.
        component.removeKeyListener("ok", null);
        assertTrue(text.isFocused());
        component.removeKeyListener("keydown", null);
        assertFalse(text.isFocused());
        assertFalse(press(ACTION_DOWN, KeyEvent.KEYCODE_A));
    }

    @Test
    public void dedicatedKeyFiresOnDownAndBothHalvesFollowItsFlag() {
        component.addKeyListener("volumeupbutton", true);
        assertTrue(press(ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(press(ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        // The down and up halves are both consumed, but only one onvolumeup event with keyCode 24
        // is expected, so nothing fires on up.
        assertEquals(fired("onvolumeup", 24), instance.events);
    }

    @Test
    public void keydownEntryFiresOnkeydownForOtherKeys() {
        component.addKeyListener("keydown", true);
        assertTrue(press(ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(fired("onkeydown", KeyEvent.KEYCODE_A), instance.events);
    }

    @Test
    public void dedicatedKeyWithoutItsEntryFallsThroughButUnknownPassesOn() {
        component.addKeyListener("keydown", true);
        // menubutton is added with a null flag. The MENU press is still expected to be consumed
        // and reported as onkeydown through the keydown entry.
        component.addKeyListener("menubutton", null);
        assertTrue(press(ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // KEYCODE_UNKNOWN is expected to pass on and fire nothing, even with a keydown entry
        // present.
        assertFalse(press(ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN));
        assertEquals(fired("onkeydown", KeyEvent.KEYCODE_MENU), instance.events);
    }

    @Test
    public void keyupCountsOnlyWithoutAKeydownEntry() {
        component.addKeyListener("keyup", true);
        assertFalse(press(ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertTrue(press(ACTION_UP, KeyEvent.KEYCODE_A));
        // Once a keydown entry exists, its false flag decides the up half too, so the earlier
        // keyup entry no longer counts.
        component.addKeyListener("keydown", false);
        assertFalse(press(ACTION_UP, KeyEvent.KEYCODE_A));
        // No events are expected for keyup at all, even for the up press that was consumed.
        assertTrue(instance.events.isEmpty());
    }
}
