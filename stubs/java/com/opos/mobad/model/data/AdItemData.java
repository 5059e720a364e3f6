/*
 * Stand-in for the ad SDK's ad item data: a plain holder whose getters (the SDK's own short
 * names) return the public field of the same name.
 */
package com.opos.mobad.model.data;

import java.util.List;

public class AdItemData {
    public String b;
    public String c;
    public boolean f;
    public String g;
    public String h;
    public int i;
    public long j;
    public boolean k;
    public ActivatingData l;
    public String m;
    public boolean n;
    public AppPrivacyData o;
    public int p;
    public List<MaterialData> q;
    public boolean r;
    public long s;
    public String t;
    public int u;
    public boolean C;
    public boolean D;
    public int E;
    public boolean F;
    public int G;
    public int H;
    public ActivatingData I;
    public String N;
    public int O;
    public int Q;
    public String V;
    public int Z;
    public String aa;
    public String ac;

    public String b() {
        return b;
    }

    public String c() {
        return c;
    }

    public boolean f() {
        return f;
    }

    public String g() {
        return g;
    }

    public String h() {
        return h;
    }

    public int i() {
        return i;
    }

    public long j() {
        return j;
    }

    public boolean k() {
        return k;
    }

    public ActivatingData l() {
        return l;
    }

    public String m() {
        return m;
    }

    public boolean n() {
        return n;
    }

    public AppPrivacyData o() {
        return o;
    }

    public int p() {
        return p;
    }

    public List<MaterialData> q() {
        return q;
    }

    public boolean r() {
        return r;
    }

    public long s() {
        return s;
    }

    public String t() {
        return t;
    }

    public int u() {
        return u;
    }

    public boolean C() {
        return C;
    }

    public boolean D() {
        return D;
    }

    public int E() {
        return E;
    }

    public boolean F() {
        return F;
    }

    public int G() {
        return G;
    }

    public int H() {
        return H;
    }

    public ActivatingData I() {
        return I;
    }

    public String N() {
        return N;
    }

    public int O() {
        return O;
    }

    public int Q() {
        return Q;
    }

    public String V() {
        return V;
    }

    public int Z() {
        return Z;
    }

    public String aa() {
        return aa;
    }

    public String ac() {
        return ac;
    }
}
