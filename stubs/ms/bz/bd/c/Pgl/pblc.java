// Stand-in for obfuscated APK signing-block helpers (ms.bz.bd.c.Pgl.pblc): a pair (pgla) and the signing-block format error (pblb).
package ms.bz.bd.c.Pgl;

public final class pblc {
    public static final class pgla<A, B> {
        public final A first;
        public final B second;

        public pgla(A first, B second) {
            this.first = first;
            this.second = second;
        }
    }

    public static final class pblb extends Exception {
        public pblb(String message) {
            super(message);
        }
    }
}
