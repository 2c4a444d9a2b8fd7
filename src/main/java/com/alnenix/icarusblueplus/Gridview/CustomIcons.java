package com.alnenix.icarusblueplus.Gridview;

/**
 * Holds hardcoded drawable resource ids; a rebuild that renumbers resources leaves these pointing
 * at different or missing drawables.
 */
public class CustomIcons {

    // Drawable resource ids of the custom icons
        public static int[] ImageIDs = {
            2131231092,
            2131231093,
            2131231094,
            2131231095,
            2131231096,
            2131231097,
            };
}
