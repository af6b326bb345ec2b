/*
 * Host view for KeyCodeListener. It is a TextView holding an insertion-ordered map from listener
 * names to Boolean flags, which the component edits and reads on every key event.
 */
package com.mirafen.keycode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("AppCompatCustomView")
public class MyText extends TextView {
    private LinkedHashMap<String,Boolean> eventlist = new LinkedHashMap<>();

    public MyText(Context context) {
        super(context);
    }

    /**
     * A name mapped to null counts as absent, the same as a missing one.
     */
    public Boolean hasEventlistValue(String key){
        if(eventlist.get(key) == null){
            return false;
        }
        return true;
    }

    /**
     * Missing or null entries read as false, so onKey always gets a non-null value to unbox and
     * return.
     */
    public Boolean getEventlistValue(String key){
        if(eventlist.get(key) == null){
            return false;
        }
        return eventlist.get(key);
    }

    /**
     * Returns the field itself; setChange reads its size.
     */
    public LinkedHashMap<String,Boolean> getEventlist(){
        return eventlist;
    }

    public void addEventlist(String key, Boolean yes){
        eventlist.put(key,yes);
    }

    public void deleteEventlist(String key){
        removeKey(eventlist,key);
    }

    /**
     * Walks the entries in order and removes the first whose key equals key, printing each visited
     * entry to standard output. deleteEventlist ignores the result.
     */
    private Boolean removeKey(Map map, String key) {
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            System.out.println("循环"+entry.getKey()+"/"+entry.getValue());
            if (((String) entry.getKey()).equals(key)) {
                iterator.remove();
                return true;
            }

        }
        return false;
    }
}
