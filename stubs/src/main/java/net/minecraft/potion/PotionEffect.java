// Stand-in for Minecraft's PotionEffect: a potion with time left and a level.
package net.minecraft.potion;

public class PotionEffect {
    private final Potion potion;
    private int duration;
    private final int amplifier;
    private final boolean ambient, particles;

    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean particles) {
        this.potion = potion; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.particles = particles;
    }

    public PotionEffect(Potion potion, int duration, int amplifier) { this(potion, duration, amplifier, false, true); }

    public PotionEffect(Potion potion, int duration) { this(potion, duration, 0); }

    /** getPotion */
    public Potion func_188419_a() { return potion; }

    /** getDuration */
    public int func_76459_b() { return duration; }

    /** getAmplifier */
    public int func_76458_c() { return amplifier; }

    /** Counts one tick down; false once the time is up. */
    public boolean tick() { return --duration > 0; }

    public String toString() { return potion.getRegistryName() + " x" + (amplifier + 1) + " " + duration + "t"; }
}
