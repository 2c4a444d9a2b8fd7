package com.alnenix.icarusblueplus.Gridview;

/**
 * Holds hardcoded drawable resource ids; res/values/public.xml pins them, so a rebuild keeps them
 * pointing at the custom icons.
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
