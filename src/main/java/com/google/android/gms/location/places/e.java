/*
 * Data entry contract with typed getters (String, List, Locale, LatLng, LatLngBounds, Uri,
 * boolean, float, int and three CharSequences) plus a table of int constants. The constant values
 * are unique, covering 0 to 96 and 1001 to 1030, with none from 97 to 1000.
 */
package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;
import java.util.Locale;

public interface e extends com.google.android.gms.common.data.j {
    /**
     * Constants appear in the string order of their values (0, 1, 10, 11, ..., 19, 2, 20, ...),
     * not numeric order, so find a value by its number rather than its place. They are
     * compile-time constants, so they are copied into calling classes, and changing one means
     * recompiling its users.
     */
    public static final int c = 0;
    public static final int d = 1;
    public static final int m = 10;
    public static final int n = 11;
    public static final int o = 12;
    public static final int p = 13;
    public static final int q = 14;
    public static final int r = 15;
    public static final int s = 16;
    public static final int t = 17;
    public static final int u = 18;
    public static final int v = 19;
    /**
     * Value 2 sits after 19 because of that string ordering; each single-digit constant from c to
     * l is placed the same way.
     */
    public static final int e = 2;
    public static final int w = 20;
    public static final int x = 21;
    public static final int y = 22;
    public static final int z = 23;
    public static final int A = 24;
    public static final int B = 25;
    public static final int C = 26;
    public static final int D = 27;
    public static final int E = 28;
    public static final int F = 29;
    public static final int f = 3;
    public static final int G = 30;
    public static final int H = 31;
    public static final int I = 32;
    public static final int J = 33;
    public static final int K = 34;
    public static final int L = 35;
    public static final int M = 36;
    public static final int N = 37;
    public static final int O = 38;
    public static final int P = 39;
    public static final int g = 4;
    public static final int Q = 40;
    public static final int R = 41;
    public static final int S = 42;
    public static final int T = 43;
    public static final int U = 44;
    public static final int V = 45;
    public static final int W = 46;
    public static final int X = 47;
    public static final int Y = 48;
    public static final int Z = 49;
    public static final int h = 5;
    public static final int aa = 50;
    public static final int ab = 51;
    public static final int ac = 52;
    public static final int ad = 53;
    public static final int ae = 54;
    public static final int af = 55;
    public static final int ag = 56;
    public static final int ah = 57;
    public static final int ai = 58;
    public static final int aj = 59;
    public static final int i = 6;
    public static final int ak = 60;
    public static final int al = 61;
    public static final int am = 62;
    public static final int an = 63;
    public static final int ao = 64;
    public static final int ap = 65;
    public static final int aq = 66;
    public static final int ar = 67;
    public static final int as = 68;
    public static final int at = 69;
    public static final int j = 7;
    public static final int au = 70;
    public static final int av = 71;
    public static final int aw = 72;
    public static final int ax = 73;
    /**
     * Named ay_2 but part of the same run, holding 74.
     */
    public static final int ay_2 = 74;
    public static final int az = 75;
    public static final int aA = 76;
    public static final int aB = 77;
    public static final int aC = 78;
    public static final int aD = 79;
    public static final int k = 8;
    public static final int aE = 80;
    public static final int aF = 81;
    public static final int aG = 82;
    public static final int aH = 83;
    public static final int aI = 84;
    public static final int aJ = 85;
    public static final int aK = 86;
    public static final int aL = 87;
    public static final int aM = 88;
    public static final int aN = 89;
    public static final int l = 9;
    public static final int aO = 90;
    public static final int aP = 91;
    public static final int aQ = 92;
    public static final int aR = 93;
    public static final int aS = 94;
    public static final int aT = 95;
    public static final int aU = 96;
    /**
     * Second range: 1001 to 1030 in steps of one, aV through by, none repeating an earlier value.
     */
    public static final int aV = 1001;
    public static final int aW = 1002;
    public static final int aX = 1003;
    public static final int aY = 1004;
    public static final int aZ = 1005;
    public static final int ba = 1006;
    public static final int bb = 1007;
    public static final int bc = 1008;
    public static final int bd = 1009;
    public static final int be = 1010;
    public static final int bf = 1011;
    public static final int bg = 1012;
    public static final int bh = 1013;
    public static final int bi = 1014;
    public static final int bj = 1015;
    public static final int bk = 1016;
    public static final int bl = 1017;
    public static final int bm = 1018;
    public static final int bn = 1019;
    public static final int bo = 1020;
    public static final int bp = 1021;
    public static final int bq = 1022;
    public static final int br = 1023;
    public static final int bs = 1024;
    public static final int bt = 1025;
    public static final int bu = 1026;
    public static final int bv = 1027;
    public static final int bw = 1028;
    public static final int bx = 1029;
    public static final int by = 1030;

    public abstract String a();

    public abstract List b();

    /**
     * The names d, i, k and l are used for both constants and methods; Java allows this because
     * fields and methods have separate namespaces.
     */
    public abstract Locale d();

    public abstract LatLng i();

    public abstract LatLngBounds k();

    public abstract Uri l();

    public abstract boolean p();

    public abstract float q();

    public abstract int r();

    public abstract CharSequence w();

    public abstract CharSequence x();

    public abstract CharSequence y();

}
