package com.evvedex.mlfy.eventbean;

import java.util.ArrayList;

/**
 * Posted when the picture preview closes, with the paths still selected.
 */
public class ImagePagerFinishEvent {
    private ArrayList<String> paths;

    public ImagePagerFinishEvent(ArrayList<String> paths) {
        this.paths = paths;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }
}
