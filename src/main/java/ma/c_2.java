package ma;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with optional int field 1 (default 6), repeated message field 2, repeated int field 31,
 * and extensions; bit 1 of q records whether field 1 is present.
 */
public final class c_2 extends ta.h_2.d_2<c_2> {
    public static ta.r_2<c_2> x = new ta.b_2() {
        @Override
        public Object a(ta.d_2 input, ta.f_2 registry) throws ta.j_2 {
            return new c_2(input, registry, null);
        }
    };
    /**
     * w is the shared default instance, and the static block gives it its defaults.
     */
    public static final c_2 w = new c_2();
    /**
     * u caches g(): -1 means not computed, 0 means false, 1 means true. v caches the serialized
     * size, with -1 meaning not computed.
     */
    public byte u = -1;
    public int v = -1;
    public final ta.c_2 p;
    public int r;
    public List<t_2> s;
    public List<Integer> t;
    public int q;

    public static final class b_2 extends ta.h_2.c_2 {
        /**
         * Bit 1 means field 1 is set; bit 2 means t is a private mutable copy; bit 4 means u is a
         * private mutable copy.
         */
        public int r;
        public int s = 6;
        public List<t_2> t = Collections.emptyList();
        public List<Integer> u = Collections.emptyList();

        @Override
        public Object clone() {
            c_2.b_2 builder = new c_2.b_2();
            builder.m(l());
            return builder;
        }

        @Override
        public ta.p_2 d() {
            c_2 message = l();
            if (!message.g()) {
                throw new ta.v_2();
            }
            return message;
        }

        @Override
        public ta.h_2.b_2 i_4() {
            c_2.b_2 builder = new c_2.b_2();
            builder.m(l());
            return builder;
        }

        public c_2.b_2 m(c_2 other) {
            // Merging the default instance changes nothing.
            if (other == c_2.w) {
                return this;
            }
            if ((other.q & 1) == 1) {
                int value = other.r;
                this.r = this.r | 1;
                this.s = value;
            }
            if (!other.s.isEmpty()) {
                if (this.t.isEmpty()) {
                    // other's list is shared rather than copied, and the bit is cleared so any
                    // later add copies it first.
                    this.t = other.s;
                    this.r &= -3;
                } else {
                    if ((this.r & 2) != 2) {
                        this.t = new ArrayList<>(this.t);
                        this.r |= 2;
                    }
                    this.t.addAll(other.s);
                }
            }
            if (!other.t.isEmpty()) {
                if (this.u.isEmpty()) {
                    this.u = other.t;
                    this.r &= -5;
                } else {
                    if ((this.r & 4) != 4) {
                        this.u = new ArrayList<>(this.u);
                        this.r |= 4;
                    }
                    this.u.addAll(other.t);
                }
            }
            k(other);
            // Unknown bytes from both messages are concatenated.
            this.o = this.o.d(other.p);
            return this;
        }

        @Override
        public ta.a_2.a_3 h_4(ta.d_2 input, ta.f_2 registry) throws ta.j_2 {
            n(input, registry);
            return this;
        }

        /**
         * On a parse failure, the partly read message is merged before rethrowing.
         */
        public c_2.b_2 n(ta.d_2 input, ta.f_2 registry) throws ta.j_2 {
            c_2 partial = null;
            c_2 parsed;
            try {
                try {
                    parsed = (c_2) c_2.x.a(input, registry);
                } catch (ta.j_2 e) {
                    partial = (c_2) e.o;
                    throw e;
                }
            } catch (Throwable th) {
                // keep what was read before the failure
                if (partial != null) {
                    m(partial);
                }
                throw th;
            }
            if (parsed != null) {
                m(parsed);
            }
            return this;
        }

        /**
         * l builds without checking g(); d performs that check and throws v_2 on failure.
         */
        public c_2 l() {
            c_2 message = new c_2(this, null);
            int bits = this.r;
            int present = (bits & 1) == 1 ? 1 : 0;
            message.r = this.s;
            if ((bits & 2) == 2) {
                // Lists are frozen and their bits cleared, so later merges copy instead of
                // mutating a built message.
                this.t = Collections.unmodifiableList(this.t);
                this.r &= -3;
            }
            message.s = this.t;
            if ((this.r & 4) == 4) {
                this.u = Collections.unmodifiableList(this.u);
                this.r &= -5;
            }
            message.t = this.u;
            message.q = present;
            return message;
        }

        @Override
        public ta.h_2.b_2 j(ta.h_2 message) {
            m((c_2) message);
            return this;
        }

        @Override
        public ta.p_2.a_2 r(ta.d_2 input, ta.f_2 registry) throws ta.j_2 {
            n(input, registry);
            return this;
        }
    }

    static {
        w.r = 6;
        w.s = Collections.emptyList();
        w.t = Collections.emptyList();
    }

    @Override
    public final boolean g() {
        byte b = this.u;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // The message is invalid if any field-2 element fails g() or k() fails; the result is
        // cached in u.
        for (int i = 0; i < this.s.size(); i++) {
            if (!this.s.get(i).g()) {
                this.u = 0;
                return false;
            }
        }
        if (k()) {
            this.u = 1;
            return true;
        }
        this.u = 0;
        return false;
    }

    @Override
    public int a() {
        int i = this.v;
        if (i != -1) {
            return i;
        }
        int total = (this.q & 1) == 1 ? ta.e_2.c(1, this.r) + 0 : 0;
        for (int i2 = 0; i2 < this.s.size(); i2++) {
            total += ta.e_2.e(2, this.s.get(i2));
        }
        int i3 = 0;
        for (int i4 = 0; i4 < this.t.size(); i4++) {
            i3 += ta.e_2.d(this.t.get(i4).intValue());
        }
        // t.size()*2 counts a two-byte tag per field-31 value, since 248 needs two varint bytes;
        // three values add 6 bytes.
        int size = total + i3 + (this.t.size() * 2) + l();
        int size2 = this.p.size() + size;
        this.v = size2;
        return size2;
    }

    public c_2(ta.h_2.c_2 builder, y3.a_2 marker) {
        super(builder);
        this.p = builder.o;
    }

    public c_2() {
        this.p = ta.c_2.o;
    }

    public c_2(ta.d_2 input, ta.f_2 registry, y3.a_2 marker) throws ta.j_2 {
        // The stream constructor starts from the same defaults as w.
        this.r = 6;
        this.s = Collections.emptyList();
        this.t = Collections.emptyList();
        ta.c_2.b_2 unknownOutput = ta.c_2.x();
        ta.e_2 output = ta.e_2.k(unknownOutput, 1);
        boolean done = false;
        int bits = 0;
        while (!done) {
            try {
                try {
                    int tag = input.m();
                    // A tag is field*8 plus the wire type: 8 is field 1 varint, 18 is field 2
                    // length-delimited, 248 is 31*8+0, and 250 is 31*8+2.
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        // field 1
                        this.q |= 1;
                        this.r = input.j();
                    } else if (tag == 18) {
                        // field 2, repeated message
                        if ((bits & 2) != 2) {
                            this.s = new ArrayList<>();
                            bits |= 2;
                        }
                        this.s.add(input.f(t_2.A, registry));
                    } else if (tag == 248) {
                        // field 31, single value
                        if ((bits & 4) != 4) {
                            this.t = new ArrayList<>();
                            bits |= 4;
                        }
                        this.t.add(Integer.valueOf(input.j()));
                    } else if (tag == 250) {
                        // field 31, packed values
                        int limit = input.c(input.j());
                        if ((bits & 4) != 4 && input.b() > 0) {
                            this.t = new ArrayList<>();
                            bits |= 4;
                        }
                        // Values are read until b reports nothing left within the declared length.
                        while (input.b() > 0) {
                            this.t.add(Integer.valueOf(input.j()));
                        }
                        input.i = limit;
                        input.n();
                    } else if (!p(input, output, registry, tag)) {
                        done = true;
                    }
                } catch (ta.j_2 e) {
                    // Attaching this to the exception lets the builder's n merge what was read so
                    // far.
                    e.o = this;
                    throw e;
                } catch (IOException e2) {
                    ta.j_2 wrapped = new ta.j_2(e2.getMessage());
                    wrapped.o = this;
                    throw wrapped;
                }
            } catch (Throwable th) {
                // Even on failure, the lists are frozen and unknown bytes captured before
                // rethrowing, so the partial message stays usable.
                if ((bits & 2) == 2) {
                    this.s = Collections.unmodifiableList(this.s);
                }
                if ((bits & 4) == 4) {
                    this.t = Collections.unmodifiableList(this.t);
                }
                try {
                    output.j();
                } catch (IOException ignored) {
                } finally {
                    this.p = unknownOutput.m();
                }
                this.o.i();
                throw th;
            }
        }
        if ((bits & 2) == 2) {
            this.s = Collections.unmodifiableList(this.s);
        }
        if ((bits & 4) == 4) {
            this.t = Collections.unmodifiableList(this.t);
        }
        try {
            output.j();
        } catch (IOException ignored) {
        } finally {
            this.p = unknownOutput.m();
        }
        this.o.i();
    }

    @Override
    public ta.p_2 b() {
        return w;
    }

    @Override
    public ta.p_2.a_2 c() {
        c_2.b_2 builder = new c_2.b_2();
        builder.m(this);
        return builder;
    }

    @Override
    public ta.p_2.a_2 e() {
        return new c_2.b_2();
    }

    @Override
    public void f(ta.e_2 output) throws IOException {
        // a() runs first so that sizes are cached before nested messages are written.
        a();
        ta.h_2.d_2<c_2>.a_2 writer = o();
        if ((this.q & 1) == 1) {
            output.p(1, this.r);
        }
        for (int i = 0; i < this.s.size(); i++) {
            output.r(2, this.s.get(i));
        }
        for (int i2 = 0; i2 < this.t.size(); i2++) {
            // Field 31 is always written unpacked with tag 248, although the parser also accepts
            // the packed form.
            output.p(31, this.t.get(i2).intValue());
        }
        // extensions below field number 19000
        writer.a(19000, output);
        // Unknown bytes are written last, after all known fields and extensions.
        output.u(this.p);
    }
}
