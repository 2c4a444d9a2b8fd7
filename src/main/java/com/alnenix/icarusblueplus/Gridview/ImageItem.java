package com.alnenix.icarusblueplus.Gridview;

/**
 * One icon of the icon grid: its drawable id, its title and whether it is the selected one.
 */
public class ImageItem {
    private final int image;
    private final String title;
    /**
     * Starts false, so no icon is selected until setState is called.
     */
    private boolean state;

    public ImageItem(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
