package com.zalsato.listener;

/**
 * A boolean flag held by a screen (BaseActivity.bv).
 */
public class BooVariable {
    private boolean boo = false;

    public boolean isBoo() {
        return boo;
    }

    public void setBoo(boolean boo) {
        this.boo = boo;
    }
}
