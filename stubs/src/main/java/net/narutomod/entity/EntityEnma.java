// Stand-in for the Naruto mod's Enma, the summoned monkey king: casting with the contract makes a
// technique entity that remembers its caster and power and expires; only what ninjagallery calls.
package net.narutomod.entity;

import stubhost.Technique;

public class EntityEnma {
    public static class EC {
        public static class Jutsu extends Technique {
            public Jutsu() { super("enma"); }
        }
    }
}
