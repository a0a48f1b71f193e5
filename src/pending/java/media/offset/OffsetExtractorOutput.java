/*
 * Wraps a z_2 output and forwards l and a unchanged. When a seek map is handed to j, it passes on
 * a wrapper that adds offsetUs to the second component of both points returned by i.
 */
package media.offset;

import Of.k_2;
import Of.u_2;
import Of.v_2;
import Of.w_2;

import hg.z_2;

/**
 * This class pretends that the underlying output has not seeked for an offset: seek positions
 * reported by the wrapped seek map are shifted by {@code offsetUs}.
 */
@Deprecated
public final class OffsetExtractorOutput implements k_2 {

    public final long offsetUs;
    public final z_2 output;

    public OffsetExtractorOutput(long offsetUs, z_2 output) {
        this.offsetUs = offsetUs;
        this.output = output;
    }

    @Override
    public final w_2 l(int id, int extractorType) {
        return output.l(id, extractorType);
    }

    @Override
    public final void a() {
        output.a();
    }

    @Override
    public final void j(u_2 seekMap) {
        // The anonymous map keeps a reference to seekMap, so each query reaches the wrapped map at
        // call time.
        output.j(
                new u_2() {
                    @Override
                    public final boolean c() {
                        return seekMap.c();
                    }

                    @Override
                    public final u_2.a_2 i(long timeUs) {
                        u_2.a_2 seekPoints = seekMap.i(timeUs);
                        // For instance, with offsetUs at 1000, a point whose b is 5000 is reported
                        // as 6000, while its a is kept as is.
                        return new u_2.a_2(
                                new v_2(seekPoints.a.a, seekPoints.a.b + offsetUs),
                                new v_2(seekPoints.b.a, seekPoints.b.b + offsetUs));
                    }

                    @Override
                    public final long j() {
                        return seekMap.j();
                    }
                });
    }
}
