// Stand-in for the push service SDK's ActionRegistry (no registry serves it): only the members this app calls.
// It holds the names of the SDK's built-in deep link action, which the app unregisters.
package com.urbanairship.actions;

import java.util.HashSet;
import java.util.Set;

public class ActionRegistry {

    private final Set<String> names = new HashSet<>();

    public ActionRegistry() {
        names.add("deep_link_action");
        names.add("^d");
    }

    public void unregisterAction(String name) {
        names.remove(name);
    }
}
