/*
 * Immutable WebGL pair: a() returns gv and b() returns gr, exactly as passed in.
 */
package com.sh.sdk.shareinstall.a;

/**
 * 类描述：WebGL信息
 */
public class b {
    private final String gv;
    private final String gr;

    public b(String gv, String gr) {
        this.gv = gv;
        this.gr = gr;
    }

    public String a() {
        return gv;
    }

    public String b() {
        return gr;
    }
}
