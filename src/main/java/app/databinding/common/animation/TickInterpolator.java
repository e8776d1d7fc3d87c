/*
 * Maps animation time t to 1 − e^(−t/amplitude)·cos(frequency·t). The result is 0 at t=0, then
 * oscillates around 1 and settles there.
 */
package app.databinding.common.animation;

import android.view.animation.Interpolator;

/** A damped bounce: overshoots and settles with the given amplitude and frequency. */
public class TickInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public TickInterpolator(int amplitude, int frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Example: amplitude 1, frequency 10, t=1 gives 1 + 0.368·0.839 ≈ 1.31, an overshoot. A
        // larger amplitude makes the swing decay more slowly.
        return (float) (-Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
