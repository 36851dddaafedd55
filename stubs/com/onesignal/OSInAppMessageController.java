// Stand-in for OneSignal's in-app message controller: keeps and logs the triggers the app adds.
package com.onesignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OSInAppMessageController {
    private final List<Map<String, Object>> added = new ArrayList<>();

    public void addTriggers(Map<String, Object> triggers) {
        added.add(new HashMap<>(triggers));
        OneSignal.Log(OneSignal.LOG_LEVEL.DEBUG, "addTriggers: " + triggers, null);
    }

    /** Test-only: every trigger map added so far, in order. */
    public List<Map<String, Object>> getTriggers() {
        return Collections.unmodifiableList(added);
    }
}
