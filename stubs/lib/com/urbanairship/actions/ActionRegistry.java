// Stand-in for the push service SDK's ActionRegistry (no registry serves it): only the members this app calls.
// The app unregisters the SDK's built-in deep link action, which this stand-in never registers.
package com.urbanairship.actions;

public class ActionRegistry {

    public void unregisterAction(String name) {
    }
}
