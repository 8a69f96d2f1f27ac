// Stand-in for FlexboxLayout's JustifyContent (com.google.android.flexbox), whose only served build is
// for androidx: where each line's items sit along it.
package com.google.android.flexbox;

public final class JustifyContent {

    public static final int FLEX_START = 0;
    public static final int FLEX_END = 1;
    /**
     * FlexboxLayout also has SPACE_BETWEEN (3) and SPACE_AROUND (4); this stub leaves them out.
     */
    public static final int CENTER = 2;

    private JustifyContent() {
    }
}
