// Stand-in for the TedPicker library's Config (no registry serves it): only the selection limit this app sets.
package com.gun0912.tedpicker;

public class Config {

    private int selectionLimit = Integer.MAX_VALUE;

    public void setSelectionLimit(int selectionLimit) {
        this.selectionLimit = selectionLimit;
    }

    public int getSelectionLimit() {
        return selectionLimit;
    }
}
