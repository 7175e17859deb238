// Stand-in for the Naruto mod's Earth Dragon: casting makes a technique entity that remembers its
// caster and power and expires; only what ninjagallery calls.
package net.narutomod.entity;

import stubhost.Technique;

public class EntityEarthDragon {
    public static class EC {
        public static class Jutsu extends Technique {
            public Jutsu() { super("earth_dragon"); }
        }
    }
}
