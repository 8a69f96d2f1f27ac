// Stand-in for FlexboxLayout's FlexWrap (com.google.android.flexbox), whose only served build is for
// androidx: whether items wrap onto new lines.
package com.google.android.flexbox;

public final class FlexWrap {

    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
